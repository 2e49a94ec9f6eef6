/*
 * Supplies a ChangePaymentMethodActivity with its presenter, string provider, route coordinator,
 * popup bridge and web client factory. The constructor keeps one Dagger provider per dependency.
 * injectMembers asks each provider for a value in that fixed order and passes it to a static
 * setter that writes the matching activity field. The static setters need no injector instance, so
 * a caller holding ready values can assign fields one at a time.
 */
package com.zendemex.features.legacy.ui.flows.subscription.settings.changepaymentmethod;

import com.zendemex.localisation.api.stringprovider.StringProvider;
import com.zendemex.navigation.RouteCoordinator;
import com.zendemex.popupbridge.PopupBridge;
import com.zendemex.web.api.WebClientFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChangePaymentMethodActivity_MembersInjector implements MembersInjector<ChangePaymentMethodActivity> {
  /**
   * Only references are stored here, and no provider is queried until injectMembers runs.
   * Constructing the injector therefore does not call into any provider.
   */
  private final Provider<ChangePaymentPresenter> presenterProvider;

  private final Provider<StringProvider> stringProviderProvider;

  private final Provider<RouteCoordinator> routeCoordinatorProvider;

  private final Provider<PopupBridge> popupBridgeProvider;

  private final Provider<WebClientFactory> webClientFactoryProvider;

  public ChangePaymentMethodActivity_MembersInjector(
      Provider<ChangePaymentPresenter> presenterProvider,
      Provider<StringProvider> stringProviderProvider,
      Provider<RouteCoordinator> routeCoordinatorProvider,
      Provider<PopupBridge> popupBridgeProvider,
      Provider<WebClientFactory> webClientFactoryProvider) {
    this.presenterProvider = presenterProvider;
    this.stringProviderProvider = stringProviderProvider;
    this.routeCoordinatorProvider = routeCoordinatorProvider;
    this.popupBridgeProvider = popupBridgeProvider;
    this.webClientFactoryProvider = webClientFactoryProvider;
  }

  @Override
  public void injectMembers(ChangePaymentMethodActivity instance) {
    // Values are requested one by one in declaration order. An exception from any get() aborts the
    // rest, so the fields after it keep whatever they held before.
    injectPresenter(instance, presenterProvider.get());
    injectStringProvider(instance, stringProviderProvider.get());
    injectRouteCoordinator(instance, routeCoordinatorProvider.get());
    injectPopupBridge(instance, popupBridgeProvider.get());
    injectWebClientFactory(instance, webClientFactoryProvider.get());
  }

  public static void injectPresenter(ChangePaymentMethodActivity instance,
      ChangePaymentPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectStringProvider(ChangePaymentMethodActivity instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectRouteCoordinator(ChangePaymentMethodActivity instance,
      RouteCoordinator routeCoordinator) {
    instance.routeCoordinator = routeCoordinator;
  }

  public static void injectPopupBridge(ChangePaymentMethodActivity instance,
      PopupBridge popupBridge) {
    instance.popupBridge = popupBridge;
  }

  public static void injectWebClientFactory(ChangePaymentMethodActivity instance,
      WebClientFactory webClientFactory) {
    instance.webClientFactory = webClientFactory;
  }
}
