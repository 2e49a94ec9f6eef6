package com.zendemex.features.mymenu.deliveries.ui;

import com.zendemex.navigation.RouteCoordinator;
import com.zendemex.single.week.api.SingleWeekComposableProvider;
import com.zendemex.weekly.nav.api.WeeklyNavigationComposableProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Each method assigns one field on the fragment and none reads another, so the three can be called
 * in any order.
 */
public final class MyMenuFragment_MembersInjector implements MembersInjector<MyMenuFragment> {
  private final Provider<SingleWeekComposableProvider> singleWeekComposableProviderProvider;

  private final Provider<WeeklyNavigationComposableProvider> weeklyNavigationComposableProviderProvider;

  private final Provider<RouteCoordinator> routeCoordinatorProvider;

  public MyMenuFragment_MembersInjector(
      Provider<SingleWeekComposableProvider> singleWeekComposableProviderProvider,
      Provider<WeeklyNavigationComposableProvider> weeklyNavigationComposableProviderProvider,
      Provider<RouteCoordinator> routeCoordinatorProvider) {
    this.singleWeekComposableProviderProvider = singleWeekComposableProviderProvider;
    this.weeklyNavigationComposableProviderProvider = weeklyNavigationComposableProviderProvider;
    this.routeCoordinatorProvider = routeCoordinatorProvider;
  }

  @Override
  public void injectMembers(MyMenuFragment instance) {
    injectSingleWeekComposableProvider(instance, singleWeekComposableProviderProvider.get());
    injectWeeklyNavigationComposableProvider(instance, weeklyNavigationComposableProviderProvider.get());
    injectRouteCoordinator(instance, routeCoordinatorProvider.get());
  }

  public static void injectSingleWeekComposableProvider(MyMenuFragment instance,
      SingleWeekComposableProvider singleWeekComposableProvider) {
    instance.singleWeekComposableProvider = singleWeekComposableProvider;
  }

  public static void injectWeeklyNavigationComposableProvider(MyMenuFragment instance,
      WeeklyNavigationComposableProvider weeklyNavigationComposableProvider) {
    instance.weeklyNavigationComposableProvider = weeklyNavigationComposableProvider;
  }

  public static void injectRouteCoordinator(MyMenuFragment instance,
      RouteCoordinator routeCoordinator) {
    instance.routeCoordinator = routeCoordinator;
  }
}
