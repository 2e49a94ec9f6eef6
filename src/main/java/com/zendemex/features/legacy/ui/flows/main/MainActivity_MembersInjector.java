/*
 * Fills twelve fields of a MainActivity: its presenter, navigation helpers, home screen providers,
 * back navigation handler, feature check, brand info and event publisher. The constructor and
 * create keep only providers, so building the injector obtains none of these objects. Later,
 * injectMembers fetches them one by one in a fixed order and passes each to a static setter that
 * writes the activity's field directly. A failure in any get() stops the sequence there, leaving
 * earlier fields set and later ones as they were.
 */
package com.zendemex.features.legacy.ui.flows.main;

import com.zendemex.buildconfig.BrandInfo;
import com.zendemex.core.mymenu.deliveries.api.domain.IsMyMenuDeliveriesEnabled;
import com.zendemex.core.stickybutton.ui.ReactivationButtonUiHelper;
import com.zendemex.features.legacy.features.home.ui.navigation.HomeScreenProvider;
import com.zendemex.features.legacy.features.reactivation.ReactivationHomeScreenProvider;
import com.zendemex.navigation.FragmentProvider;
import com.zendemex.navigation.RouteCoordinator;
import com.zendemex.userinsights.api.UserInsightsProvider;
import com.zendemex.weekly.nav.bar.api.NavBarIntentInterceptor;
import com.galtezo.nativemodules.SharedModuleEventsPublisher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPresenter> presenterProvider;

  private final Provider<RouteCoordinator> routeCoordinatorProvider;

  /**
   * This field is a Provider of FragmentProvider. Its get() result, not the provider itself, is
   * what lands in the activity's fragmentProvider field.
   */
  private final Provider<FragmentProvider> fragmentProvider;

  private final Provider<HomeScreenProvider> homeProvider;

  private final Provider<ReactivationHomeScreenProvider> reactivationHomeScreenProvider;

  private final Provider<MainFlowBackNavigationHandler> mainFlowBackNavigationHandlerProvider;

  private final Provider<ReactivationButtonUiHelper> reactivationButtonUiHelperProvider;

  private final Provider<UserInsightsProvider> userInsightsProvider;

  /**
   * The activity receives an IsMyMenuDeliveriesEnabled object, not a boolean, so no check runs at
   * injection time. Whatever it decides happens only when the activity uses it.
   */
  private final Provider<IsMyMenuDeliveriesEnabled> isMyMenuDeliveriesEnabledProvider;

  private final Provider<NavBarIntentInterceptor> navBarIntentInterceptorProvider;

  private final Provider<BrandInfo> brandInfoProvider;

  private final Provider<SharedModuleEventsPublisher> eventPublisherProvider;

  /**
   * Assigns each of the twelve providers to its field, with no null checks and no calls on them.
   */
  public MainActivity_MembersInjector(Provider<MainPresenter> presenterProvider,
      Provider<RouteCoordinator> routeCoordinatorProvider,
      Provider<FragmentProvider> fragmentProvider, Provider<HomeScreenProvider> homeProvider,
      Provider<ReactivationHomeScreenProvider> reactivationHomeScreenProvider,
      Provider<MainFlowBackNavigationHandler> mainFlowBackNavigationHandlerProvider,
      Provider<ReactivationButtonUiHelper> reactivationButtonUiHelperProvider,
      Provider<UserInsightsProvider> userInsightsProvider,
      Provider<IsMyMenuDeliveriesEnabled> isMyMenuDeliveriesEnabledProvider,
      Provider<NavBarIntentInterceptor> navBarIntentInterceptorProvider,
      Provider<BrandInfo> brandInfoProvider,
      Provider<SharedModuleEventsPublisher> eventPublisherProvider) {
    this.presenterProvider = presenterProvider;
    this.routeCoordinatorProvider = routeCoordinatorProvider;
    this.fragmentProvider = fragmentProvider;
    this.homeProvider = homeProvider;
    this.reactivationHomeScreenProvider = reactivationHomeScreenProvider;
    this.mainFlowBackNavigationHandlerProvider = mainFlowBackNavigationHandlerProvider;
    this.reactivationButtonUiHelperProvider = reactivationButtonUiHelperProvider;
    this.userInsightsProvider = userInsightsProvider;
    this.isMyMenuDeliveriesEnabledProvider = isMyMenuDeliveriesEnabledProvider;
    this.navBarIntentInterceptorProvider = navBarIntentInterceptorProvider;
    this.brandInfoProvider = brandInfoProvider;
    this.eventPublisherProvider = eventPublisherProvider;
  }

  /**
   * Static factory that passes the same twelve providers straight to the constructor. All
   * parameter types differ, so arguments out of order would not compile.
   */
  public static MembersInjector<MainActivity> create(Provider<MainPresenter> presenterProvider,
      Provider<RouteCoordinator> routeCoordinatorProvider,
      Provider<FragmentProvider> fragmentProvider, Provider<HomeScreenProvider> homeProvider,
      Provider<ReactivationHomeScreenProvider> reactivationHomeScreenProvider,
      Provider<MainFlowBackNavigationHandler> mainFlowBackNavigationHandlerProvider,
      Provider<ReactivationButtonUiHelper> reactivationButtonUiHelperProvider,
      Provider<UserInsightsProvider> userInsightsProvider,
      Provider<IsMyMenuDeliveriesEnabled> isMyMenuDeliveriesEnabledProvider,
      Provider<NavBarIntentInterceptor> navBarIntentInterceptorProvider,
      Provider<BrandInfo> brandInfoProvider,
      Provider<SharedModuleEventsPublisher> eventPublisherProvider) {
    return new MainActivity_MembersInjector(presenterProvider, routeCoordinatorProvider, fragmentProvider, homeProvider, reactivationHomeScreenProvider, mainFlowBackNavigationHandlerProvider, reactivationButtonUiHelperProvider, userInsightsProvider, isMyMenuDeliveriesEnabledProvider, navBarIntentInterceptorProvider, brandInfoProvider, eventPublisherProvider);
  }

  /**
   * For example, if brandInfoProvider.get() throws, the first ten fields have already been
   * replaced while brandInfo and eventPublisher keep their previous values. A null instance still
   * triggers presenterProvider.get() once before the first assignment throws a
   * NullPointerException. Repeating the call fetches and overwrites all twelve fields.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectRouteCoordinator(instance, routeCoordinatorProvider.get());
    injectFragmentProvider(instance, fragmentProvider.get());
    injectHomeProvider(instance, homeProvider.get());
    injectReactivationHomeScreenProvider(instance, reactivationHomeScreenProvider.get());
    injectMainFlowBackNavigationHandler(instance, mainFlowBackNavigationHandlerProvider.get());
    injectReactivationButtonUiHelper(instance, reactivationButtonUiHelperProvider.get());
    injectUserInsightsProvider(instance, userInsightsProvider.get());
    injectIsMyMenuDeliveriesEnabled(instance, isMyMenuDeliveriesEnabledProvider.get());
    injectNavBarIntentInterceptor(instance, navBarIntentInterceptorProvider.get());
    injectBrandInfo(instance, brandInfoProvider.get());
    injectEventPublisher(instance, eventPublisherProvider.get());
  }

  public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRouteCoordinator(MainActivity instance,
      RouteCoordinator routeCoordinator) {
    instance.routeCoordinator = routeCoordinator;
  }

  public static void injectFragmentProvider(MainActivity instance,
      FragmentProvider fragmentProvider) {
    instance.fragmentProvider = fragmentProvider;
  }

  /**
   * homeProvider and reactivationHomeScreenProvider are separate fields filled by separate
   * setters. Injection always sets both, one after the other, with no condition on either.
   */
  public static void injectHomeProvider(MainActivity instance, HomeScreenProvider homeProvider) {
    instance.homeProvider = homeProvider;
  }

  public static void injectReactivationHomeScreenProvider(MainActivity instance,
      ReactivationHomeScreenProvider reactivationHomeScreenProvider) {
    instance.reactivationHomeScreenProvider = reactivationHomeScreenProvider;
  }

  /**
   * Like the other setters, it writes just one field and can be called alone. A test can use it,
   * for instance, to swap the back navigation handler without fetching the rest again.
   */
  public static void injectMainFlowBackNavigationHandler(MainActivity instance,
      MainFlowBackNavigationHandler mainFlowBackNavigationHandler) {
    instance.mainFlowBackNavigationHandler = mainFlowBackNavigationHandler;
  }

  public static void injectReactivationButtonUiHelper(MainActivity instance,
      ReactivationButtonUiHelper reactivationButtonUiHelper) {
    instance.reactivationButtonUiHelper = reactivationButtonUiHelper;
  }

  public static void injectUserInsightsProvider(MainActivity instance,
      UserInsightsProvider userInsightsProvider) {
    instance.userInsightsProvider = userInsightsProvider;
  }

  public static void injectIsMyMenuDeliveriesEnabled(MainActivity instance,
      IsMyMenuDeliveriesEnabled isMyMenuDeliveriesEnabled) {
    instance.isMyMenuDeliveriesEnabled = isMyMenuDeliveriesEnabled;
  }

  public static void injectNavBarIntentInterceptor(MainActivity instance,
      NavBarIntentInterceptor navBarIntentInterceptor) {
    instance.navBarIntentInterceptor = navBarIntentInterceptor;
  }

  /**
   * Assigns the BrandInfo reference as returned. Nothing here reads or copies it.
   */
  public static void injectBrandInfo(MainActivity instance, BrandInfo brandInfo) {
    instance.brandInfo = brandInfo;
  }

  /**
   * Sets the last field in injectMembers, so it is set only if all eleven earlier get() calls
   * succeed.
   */
  public static void injectEventPublisher(MainActivity instance,
      SharedModuleEventsPublisher eventPublisher) {
    instance.eventPublisher = eventPublisher;
  }
}
