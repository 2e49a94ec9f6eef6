/*
 * Assigns a view model and a route coordinator to a CookItFragment. injectMembers obtains one
 * value from each of the two Dagger providers and passes it to the matching static setter, which
 * stores it straight into the fragment's field.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit;

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.view.CookItViewModel;
import com.zendemex.navigation.RouteCoordinator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CookItFragment_MembersInjector implements MembersInjector<CookItFragment> {
  private final Provider<CookItViewModel> viewModelProvider;

  private final Provider<RouteCoordinator> routeCoordinatorProvider;

  public CookItFragment_MembersInjector(Provider<CookItViewModel> viewModelProvider,
      Provider<RouteCoordinator> routeCoordinatorProvider) {
    this.viewModelProvider = viewModelProvider;
    this.routeCoordinatorProvider = routeCoordinatorProvider;
  }

  @Override
  public void injectMembers(CookItFragment instance) {
    // The view model is fetched and set before the route coordinator. If its provider throws, the
    // route coordinator stays unset.
    injectViewModel(instance, viewModelProvider.get());
    injectRouteCoordinator(instance, routeCoordinatorProvider.get());
  }

  public static void injectViewModel(CookItFragment instance, CookItViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectRouteCoordinator(CookItFragment instance,
      RouteCoordinator routeCoordinator) {
    instance.routeCoordinator = routeCoordinator;
  }
}
