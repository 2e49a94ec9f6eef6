/*
 * Fills the reducer, middleware delegate and route coordinator fields of an
 * UltimateUnpauseBottomSheetFragment. injectMembers fetches one value from each provider in that
 * order and stores it through the matching static helper, so the fields are written one by one
 * rather than all at once. Because the helpers assign fields directly, those three fields must
 * stay reachable from this package under these names.
 */
package com.zendemex.features.ultimateunpause.ui;

import com.zendemex.features.ultimateunpause.ui.middleware.MiddlewareDelegate;
import com.zendemex.navigation.RouteCoordinator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UltimateUnpauseBottomSheetFragment_MembersInjector implements MembersInjector<UltimateUnpauseBottomSheetFragment> {
  private final Provider<UltimateUnpauseReducer> reducerProvider;

  private final Provider<MiddlewareDelegate> middlewareDelegateProvider;

  private final Provider<RouteCoordinator> routeCoordinatorProvider;

  public UltimateUnpauseBottomSheetFragment_MembersInjector(
      Provider<UltimateUnpauseReducer> reducerProvider,
      Provider<MiddlewareDelegate> middlewareDelegateProvider,
      Provider<RouteCoordinator> routeCoordinatorProvider) {
    this.reducerProvider = reducerProvider;
    this.middlewareDelegateProvider = middlewareDelegateProvider;
    this.routeCoordinatorProvider = routeCoordinatorProvider;
  }

  @Override
  public void injectMembers(UltimateUnpauseBottomSheetFragment instance) {
    // Each provider is asked once per injectMembers call, and calling it again overwrites all
    // three fields with whatever the providers return at that time.
    injectReducer(instance, reducerProvider.get());
    injectMiddlewareDelegate(instance, middlewareDelegateProvider.get());
    injectRouteCoordinator(instance, routeCoordinatorProvider.get());
  }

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
