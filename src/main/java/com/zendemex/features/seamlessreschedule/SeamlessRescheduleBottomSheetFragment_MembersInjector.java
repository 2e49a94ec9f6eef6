package com.zendemex.features.seamlessreschedule;

import com.zendemex.features.seamlessreschedule.viewmodel.SeamlessRescheduleViewModel;
import com.zendemex.navigation.RouteCoordinator;

import dagger.MembersInjector;

/**
 * Writes fields directly, so viewModel and routeCoordinator on the bottom sheet fragment must stay
 * non-private with these exact names.
 */
public final class SeamlessRescheduleBottomSheetFragment_MembersInjector implements MembersInjector<SeamlessRescheduleBottomSheetFragment> {
  public static void injectViewModel(SeamlessRescheduleBottomSheetFragment instance,
      SeamlessRescheduleViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectRouteCoordinator(SeamlessRescheduleBottomSheetFragment instance,
      RouteCoordinator routeCoordinator) {
    instance.routeCoordinator = routeCoordinator;
  }
}
