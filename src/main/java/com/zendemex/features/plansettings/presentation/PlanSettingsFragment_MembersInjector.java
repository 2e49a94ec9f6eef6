/*
 * Supplies a PlanSettingsFragment with its view model, route coordinator, web client factory and
 * string provider. The constructor only keeps the four providers, and nothing is resolved until
 * injectMembers runs. injectMembers fetches each value and writes it through the static helper for
 * that field, in the order listed. Each helper can also be called on its own to set just one
 * field.
 */
package com.zendemex.features.plansettings.presentation;

import com.zendemex.localisation.api.stringprovider.StringProvider;
import com.zendemex.navigation.RouteCoordinator;
import com.zendemex.web.api.WebClientFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Writes fields directly, so viewModel, routeCoordinator, webClientFactory and stringProvider on
 * PlanSettingsFragment must stay non-private with these exact names.
 */
public final class PlanSettingsFragment_MembersInjector implements MembersInjector<PlanSettingsFragment> {
  private final Provider<PlanSettingsViewModel> viewModelProvider;

  private final Provider<RouteCoordinator> routeCoordinatorProvider;

  private final Provider<WebClientFactory> webClientFactoryProvider;

  private final Provider<StringProvider> stringProviderProvider;

  public PlanSettingsFragment_MembersInjector(
      Provider<PlanSettingsViewModel> viewModelProvider,
      Provider<RouteCoordinator> routeCoordinatorProvider,
      Provider<WebClientFactory> webClientFactoryProvider,
      Provider<StringProvider> stringProviderProvider) {
    this.viewModelProvider = viewModelProvider;
    this.routeCoordinatorProvider = routeCoordinatorProvider;
    this.webClientFactoryProvider = webClientFactoryProvider;
    this.stringProviderProvider = stringProviderProvider;
  }

  @Override
  public void injectMembers(PlanSettingsFragment instance) {
    // Each value is fetched right before its field is written, so if a later provider throws, the
    // fields set earlier stay set and the rest stay unset.
    injectViewModel(instance, viewModelProvider.get());
    injectRouteCoordinator(instance, routeCoordinatorProvider.get());
    injectWebClientFactory(instance, webClientFactoryProvider.get());
    injectStringProvider(instance, stringProviderProvider.get());
  }

  public static void injectViewModel(PlanSettingsFragment instance, PlanSettingsViewModel viewModel) {
    // Stores the reference as it is, replacing any value the fragment already held.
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

  public static void injectStringProvider(PlanSettingsFragment instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }
}
