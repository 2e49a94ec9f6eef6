/*
 * Gives a SeamlessRescheduleBottomSheetFragment its view model and route coordinator once the
 * fragment exists. injectMembers reads each provider once per call, view model first, and hands
 * the value to a static helper that assigns the field directly. The helpers can be used alone to
 * set one field.
 */
package com.zendemex.features.seamlessreschedule;

import com.zendemex.features.seamlessreschedule.viewmodel.SeamlessRescheduleViewModel;
import com.zendemex.navigation.RouteCoordinator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SeamlessRescheduleBottomSheetFragment_MembersInjector implements MembersInjector<SeamlessRescheduleBottomSheetFragment> {
  private final Provider<SeamlessRescheduleViewModel> viewModelProvider;

  private final Provider<RouteCoordinator> routeCoordinatorProvider;

  public SeamlessRescheduleBottomSheetFragment_MembersInjector(
      Provider<SeamlessRescheduleViewModel> viewModelProvider,
      Provider<RouteCoordinator> routeCoordinatorProvider) {
    this.viewModelProvider = viewModelProvider;
    this.routeCoordinatorProvider = routeCoordinatorProvider;
  }

  @Override
  public void injectMembers(SeamlessRescheduleBottomSheetFragment instance) {
    // Calling injectMembers a second time asks both providers again and overwrites both fields.
    injectViewModel(instance, viewModelProvider.get());
    injectRouteCoordinator(instance, routeCoordinatorProvider.get());
  }

  public static void injectViewModel(SeamlessRescheduleBottomSheetFragment instance,
      SeamlessRescheduleViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectRouteCoordinator(SeamlessRescheduleBottomSheetFragment instance,
      RouteCoordinator routeCoordinator) {
    instance.routeCoordinator = routeCoordinator;
  }
}
