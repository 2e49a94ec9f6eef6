/*
 * Fills five fields of a LaunchActivity, from the presenter to a DeepLinkModel.Builder. Each
 * injectMembers call invokes every stored provider once and assigns the result through a static
 * setter. The constructor and create only keep the providers, so nothing is fetched until
 * injection runs.
 */
package com.zendemex.features.legacy.ui.flows.launch;

import com.zendemex.deeplink.domain.model.DeepLinkModel;
import com.zendemex.features.deeplinkhandler.listener.DeferredDeepLinkListener;
import com.zendemex.localisation.api.stringprovider.StringProvider;
import com.zendemex.navigation.RouteCoordinator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LaunchActivity_MembersInjector implements MembersInjector<LaunchActivity> {
  private final Provider<LaunchPresenter> launchPresenterProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<DeferredDeepLinkListener> deferredDeepLinkListenerProvider;

  private final Provider<RouteCoordinator> routeCoordinatorProvider;

  /**
   * Supplies a builder object rather than a finished DeepLinkModel. Whether each get() returns a
   * new builder is decided by the binding, not here.
   */
  private final Provider<DeepLinkModel.Builder> deepLinkModelBuilderProvider;

  /**
   * Keeps the five providers without null checks. A null one surfaces only as a
   * NullPointerException from get() during injectMembers.
   */
  public LaunchActivity_MembersInjector(Provider<LaunchPresenter> launchPresenterProvider,
      Provider<StringProvider> stringProvider,
      Provider<DeferredDeepLinkListener> deferredDeepLinkListenerProvider,
      Provider<RouteCoordinator> routeCoordinatorProvider,
      Provider<DeepLinkModel.Builder> deepLinkModelBuilderProvider) {
    this.launchPresenterProvider = launchPresenterProvider;
    this.stringProvider = stringProvider;
    this.deferredDeepLinkListenerProvider = deferredDeepLinkListenerProvider;
    this.routeCoordinatorProvider = routeCoordinatorProvider;
    this.deepLinkModelBuilderProvider = deepLinkModelBuilderProvider;
  }

  public static MembersInjector<LaunchActivity> create(
      Provider<LaunchPresenter> launchPresenterProvider, Provider<StringProvider> stringProvider,
      Provider<DeferredDeepLinkListener> deferredDeepLinkListenerProvider,
      Provider<RouteCoordinator> routeCoordinatorProvider,
      Provider<DeepLinkModel.Builder> deepLinkModelBuilderProvider) {
    return new LaunchActivity_MembersInjector(launchPresenterProvider, stringProvider, deferredDeepLinkListenerProvider, routeCoordinatorProvider, deepLinkModelBuilderProvider);
  }

  /**
   * The order is fixed: presenter, string provider, deferred deep link listener, route
   * coordinator, builder. A throwing get() leaves the later fields untouched, and a second call on
   * the same activity overwrites all five with newly fetched values.
   */
  @Override
  public void injectMembers(LaunchActivity instance) {
    injectLaunchPresenter(instance, launchPresenterProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectDeferredDeepLinkListener(instance, deferredDeepLinkListenerProvider.get());
    injectRouteCoordinator(instance, routeCoordinatorProvider.get());
    injectDeepLinkModelBuilder(instance, deepLinkModelBuilderProvider.get());
  }

  public static void injectLaunchPresenter(LaunchActivity instance,
      LaunchPresenter launchPresenter) {
    instance.launchPresenter = launchPresenter;
  }

  public static void injectStringProvider(LaunchActivity instance, StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectDeferredDeepLinkListener(LaunchActivity instance,
      DeferredDeepLinkListener deferredDeepLinkListener) {
    instance.deferredDeepLinkListener = deferredDeepLinkListener;
  }

  public static void injectRouteCoordinator(LaunchActivity instance,
      RouteCoordinator routeCoordinator) {
    instance.routeCoordinator = routeCoordinator;
  }

  /**
   * Assigns the builder reference as is, with no build step or copy. Any later change the activity
   * makes through it therefore affects the same object the provider returned.
   */
  public static void injectDeepLinkModelBuilder(LaunchActivity instance,
      DeepLinkModel.Builder deepLinkModelBuilder) {
    instance.deepLinkModelBuilder = deepLinkModelBuilder;
  }
}
