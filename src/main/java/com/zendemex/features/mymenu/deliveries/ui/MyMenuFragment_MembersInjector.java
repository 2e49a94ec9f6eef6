package com.zendemex.features.mymenu.deliveries.ui;

import com.zendemex.navigation.RouteCoordinator;
import com.zendemex.single.week.api.SingleWeekComposableProvider;
import com.zendemex.weekly.nav.api.WeeklyNavigationComposableProvider;

import dagger.MembersInjector;

/**
 * Each method assigns one field on the fragment and none reads another, so the three can be called
 * in any order.
 */
public final class MyMenuFragment_MembersInjector implements MembersInjector<MyMenuFragment> {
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
