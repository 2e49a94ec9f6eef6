/*
 * Populates a MyMenuFragment with two composable providers, a route coordinator and a string
 * provider. The constructor keeps one Dagger provider per dependency. injectMembers reads them in
 * a fixed sequence and hands each value to its static setter, which writes the fragment field
 * directly.
 */
package com.zendemex.features.mymenu.deliveries.ui;

import com.zendemex.localisation.api.stringprovider.StringProvider;
import com.zendemex.navigation.RouteCoordinator;
import com.zendemex.single.week.api.SingleWeekComposableProvider;
import com.zendemex.weekly.nav.api.WeeklyNavigationComposableProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Each method assigns one field on the fragment and none reads another, so the four can be called
 * in any order.
 */
public final class MyMenuFragment_MembersInjector implements MembersInjector<MyMenuFragment> {
  /**
   * Nothing is read from these providers until injectMembers runs.
   */
  private final Provider<SingleWeekComposableProvider> singleWeekComposableProviderProvider;

  private final Provider<WeeklyNavigationComposableProvider> weeklyNavigationComposableProviderProvider;

  private final Provider<RouteCoordinator> routeCoordinatorProvider;

  private final Provider<StringProvider> stringProviderProvider;

  public MyMenuFragment_MembersInjector(
      Provider<SingleWeekComposableProvider> singleWeekComposableProviderProvider,
      Provider<WeeklyNavigationComposableProvider> weeklyNavigationComposableProviderProvider,
      Provider<RouteCoordinator> routeCoordinatorProvider,
      Provider<StringProvider> stringProviderProvider) {
    this.singleWeekComposableProviderProvider = singleWeekComposableProviderProvider;
    this.weeklyNavigationComposableProviderProvider = weeklyNavigationComposableProviderProvider;
    this.routeCoordinatorProvider = routeCoordinatorProvider;
    this.stringProviderProvider = stringProviderProvider;
  }

  @Override
  public void injectMembers(MyMenuFragment instance) {
    // If any get() throws, the sequence stops there, and only the fields already written are set.
    injectSingleWeekComposableProvider(instance, singleWeekComposableProviderProvider.get());
    injectWeeklyNavigationComposableProvider(instance, weeklyNavigationComposableProviderProvider.get());
    injectRouteCoordinator(instance, routeCoordinatorProvider.get());
    injectStringProvider(instance, stringProviderProvider.get());
  }

  public static void injectSingleWeekComposableProvider(MyMenuFragment instance,
      SingleWeekComposableProvider singleWeekComposableProvider) {
    // A null argument is stored as it is, with no check made here.
    instance.singleWeekComposableProvider = singleWeekComposableProvider;
  }

  public static void injectWeeklyNavigationComposableProvider(MyMenuFragment instance,
      WeeklyNavigationComposableProvider weeklyNavigationComposableProvider) {
    instance.weeklyNavigationComposableProvider = weeklyNavigationComposableProvider;
  }

  public static void injectRouteCoordinator(MyMenuFragment instance,
      RouteCoordinator routeCoordinator) {
    // Assigns the fragment's field directly, so that field must be reachable from this package for
    // the code to compile.
    instance.routeCoordinator = routeCoordinator;
  }

  public static void injectStringProvider(MyMenuFragment instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }
}
