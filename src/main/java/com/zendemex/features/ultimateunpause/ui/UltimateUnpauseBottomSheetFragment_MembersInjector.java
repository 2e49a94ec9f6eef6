package com.zendemex.features.ultimateunpause.ui;

import com.zendemex.features.ultimateunpause.ui.middleware.MiddlewareDelegate;
import com.zendemex.navigation.RouteCoordinator;

import dagger.MembersInjector;

/**
 * Writes fields directly, so reducer, middlewareDelegate and routeCoordinator on the bottom sheet
 * fragment must stay non-private with these exact names.
 */
public final class UltimateUnpauseBottomSheetFragment_MembersInjector implements MembersInjector<UltimateUnpauseBottomSheetFragment> {
  public static void injectReducer(UltimateUnpauseBottomSheetFragment instance,
      UltimateUnpauseReducer reducer) {
    instance.reducer = reducer;
  }

  public static void injectMiddlewareDelegate(UltimateUnpauseBottomSheetFragment instance,
      MiddlewareDelegate middlewareDelegate) {
    instance.middlewareDelegate = middlewareDelegate;
  }

  public static void injectRouteCoordinator(UltimateUnpauseBottomSheetFragment instance,
      RouteCoordinator routeCoordinator) {
    instance.routeCoordinator = routeCoordinator;
  }
}
