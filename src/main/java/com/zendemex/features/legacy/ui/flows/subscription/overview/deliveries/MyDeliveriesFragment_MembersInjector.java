/*
 * Fills eight fields of a MyDeliveriesFragment, including two presenters, a tracer, navigation
 * helpers, an in-app review manager and a weekly navigation composable provider. The constructor
 * and create store the providers unchanged. Later, injectMembers calls get() on each one once, in
 * declaration order, and assigns the results through static setters that write the fragment's
 * fields directly. Reusing one injector for many fragments fetches values again on each call,
 * subject to how each binding scopes its objects.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries;

import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.navigation.toolbar.DeliveryToolbarPresenter;
import com.zendemex.localisation.api.stringprovider.StringProvider;
import com.zendemex.navigation.FragmentProvider;
import com.zendemex.navigation.RouteCoordinator;
import com.zendemex.performance.Tracer;
import com.zendemex.system.services.implementation.InAppReviewManagerImpl;
import com.zendemex.weekly.nav.api.WeeklyNavigationComposableProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyDeliveriesFragment_MembersInjector implements MembersInjector<MyDeliveriesFragment> {
  private final Provider<MyDeliveriesPresenter> myDeliveriesPresenterProvider;

  /**
   * Kept separate from the deliveries presenter provider. The two presenters come from distinct
   * get() calls and land in distinct fields, so neither is derived from the other here.
   */
  private final Provider<DeliveryToolbarPresenter> deliveryToolbarPresenterProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<Tracer> tracerProvider;

  private final Provider<RouteCoordinator> routeCoordinatorProvider;

  private final Provider<FragmentProvider> fragmentProvider;

  private final Provider<InAppReviewManagerImpl> inAppReviewManagerProvider;

  private final Provider<WeeklyNavigationComposableProvider> weeklyNavigationComposableProvider;

  /**
   * Stores the eight providers without checks. A null provider surfaces as a NullPointerException
   * only during injectMembers.
   */
  public MyDeliveriesFragment_MembersInjector(
      Provider<MyDeliveriesPresenter> myDeliveriesPresenterProvider,
      Provider<DeliveryToolbarPresenter> deliveryToolbarPresenterProvider,
      Provider<StringProvider> stringProvider, Provider<Tracer> tracerProvider,
      Provider<RouteCoordinator> routeCoordinatorProvider,
      Provider<FragmentProvider> fragmentProvider,
      Provider<InAppReviewManagerImpl> inAppReviewManagerProvider,
      Provider<WeeklyNavigationComposableProvider> weeklyNavigationComposableProvider) {
    this.myDeliveriesPresenterProvider = myDeliveriesPresenterProvider;
    this.deliveryToolbarPresenterProvider = deliveryToolbarPresenterProvider;
    this.stringProvider = stringProvider;
    this.tracerProvider = tracerProvider;
    this.routeCoordinatorProvider = routeCoordinatorProvider;
    this.fragmentProvider = fragmentProvider;
    this.inAppReviewManagerProvider = inAppReviewManagerProvider;
    this.weeklyNavigationComposableProvider = weeklyNavigationComposableProvider;
  }

  /**
   * Passes its arguments unchanged to the constructor. Every parameter type differs, so a
   * misordered call would not compile.
   */
  public static MembersInjector<MyDeliveriesFragment> create(
      Provider<MyDeliveriesPresenter> myDeliveriesPresenterProvider,
      Provider<DeliveryToolbarPresenter> deliveryToolbarPresenterProvider,
      Provider<StringProvider> stringProvider, Provider<Tracer> tracerProvider,
      Provider<RouteCoordinator> routeCoordinatorProvider,
      Provider<FragmentProvider> fragmentProvider,
      Provider<InAppReviewManagerImpl> inAppReviewManagerProvider,
      Provider<WeeklyNavigationComposableProvider> weeklyNavigationComposableProvider) {
    return new MyDeliveriesFragment_MembersInjector(myDeliveriesPresenterProvider, deliveryToolbarPresenterProvider, stringProvider, tracerProvider, routeCoordinatorProvider, fragmentProvider, inAppReviewManagerProvider, weeklyNavigationComposableProvider);
  }

  /**
   * If tracerProvider.get() throws, the two presenters and stringProvider are already replaced and
   * the remaining five fields keep their earlier values. Calling this on a null instance still
   * runs myDeliveriesPresenterProvider.get() before the first assignment fails.
   */
  @Override
  public void injectMembers(MyDeliveriesFragment instance) {
    injectMyDeliveriesPresenter(instance, myDeliveriesPresenterProvider.get());
    injectDeliveryToolbarPresenter(instance, deliveryToolbarPresenterProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectTracer(instance, tracerProvider.get());
    injectRouteCoordinator(instance, routeCoordinatorProvider.get());
    injectFragmentProvider(instance, fragmentProvider.get());
    injectInAppReviewManager(instance, inAppReviewManagerProvider.get());
    injectWeeklyNavigationComposableProvider(instance, weeklyNavigationComposableProvider.get());
  }

  public static void injectMyDeliveriesPresenter(MyDeliveriesFragment instance,
      MyDeliveriesPresenter myDeliveriesPresenter) {
    instance.myDeliveriesPresenter = myDeliveriesPresenter;
  }

  public static void injectDeliveryToolbarPresenter(MyDeliveriesFragment instance,
      DeliveryToolbarPresenter deliveryToolbarPresenter) {
    instance.deliveryToolbarPresenter = deliveryToolbarPresenter;
  }

  public static void injectStringProvider(MyDeliveriesFragment instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  /**
   * Stores the Tracer reference only. This setter starts or records nothing at injection time.
   */
  public static void injectTracer(MyDeliveriesFragment instance, Tracer tracer) {
    instance.tracer = tracer;
  }

  public static void injectRouteCoordinator(MyDeliveriesFragment instance,
      RouteCoordinator routeCoordinator) {
    instance.routeCoordinator = routeCoordinator;
  }

  public static void injectFragmentProvider(MyDeliveriesFragment instance,
      FragmentProvider fragmentProvider) {
    instance.fragmentProvider = fragmentProvider;
  }

  /**
   * Takes the concrete InAppReviewManagerImpl class, so the provider must yield that class or a
   * subclass.
   */
  public static void injectInAppReviewManager(MyDeliveriesFragment instance,
      InAppReviewManagerImpl inAppReviewManager) {
    instance.inAppReviewManager = inAppReviewManager;
  }

  /**
   * Last in the sequence, so it is set only when all seven earlier get() calls succeed. It stores
   * the WeeklyNavigationComposableProvider object returned by get(), not anything that object
   * would produce.
   */
  public static void injectWeeklyNavigationComposableProvider(MyDeliveriesFragment instance,
      WeeklyNavigationComposableProvider weeklyNavigationComposableProvider) {
    instance.weeklyNavigationComposableProvider = weeklyNavigationComposableProvider;
  }
}
