package com.zendemex.features.plansettings.presentation;

import com.zendemex.navigation.RouteCoordinator;
import com.zendemex.web.api.WebClientFactory;

import dagger.MembersInjector;

/**
 * Writes fields directly, so viewModel, routeCoordinator and webClientFactory on
 * PlanSettingsFragment must stay non-private with these exact names.
 */
public final class PlanSettingsFragment_MembersInjector implements MembersInjector<PlanSettingsFragment> {
  public static void injectViewModel(PlanSettingsFragment instance, PlanSettingsViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectRouteCoordinator(PlanSettingsFragment instance,
      RouteCoordinator routeCoordinator) {
    instance.routeCoordinator = routeCoordinator;
  }

  public static void injectWebClientFactory(PlanSettingsFragment instance,
      WebClientFactory webClientFactory) {
    instance.webClientFactory = webClientFactory;
  }
}
