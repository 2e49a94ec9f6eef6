package com.zendemex.singledelivery.ui;

import com.zendemex.single.week.api.SingleWeekComposableProvider;
import com.zendemex.singledelivery.ui.middleware.SingleDeliveryMiddlewareDelegate;
import com.zendemex.weekly.nav.bar.api.WeeklyNavBarComposableProvider;

import dagger.MembersInjector;

/**
 * Each method assigns one field directly with no null check. Those fields must therefore stay
 * non-private in SingleDeliveryFragment.
 */
public final class SingleDeliveryFragment_MembersInjector implements MembersInjector<SingleDeliveryFragment> {

  public static void injectReducer(SingleDeliveryFragment instance, SingleDeliveryReducer reducer) {
    instance.reducer = reducer;
  }

  public static void injectMiddlewareDelegate(SingleDeliveryFragment instance,
      SingleDeliveryMiddlewareDelegate middlewareDelegate) {
    instance.middlewareDelegate = middlewareDelegate;
  }

  /**
   * The setters touch separate fields, so the order they run in does not change the result.
   */
  public static void injectSingleWeekComposableProvider(SingleDeliveryFragment instance,
      SingleWeekComposableProvider singleWeekComposableProvider) {
    instance.singleWeekComposableProvider = singleWeekComposableProvider;
  }

  public static void injectWeeklyNavBarComposableProvider(SingleDeliveryFragment instance,
      WeeklyNavBarComposableProvider weeklyNavBarComposableProvider) {
    instance.weeklyNavBarComposableProvider = weeklyNavBarComposableProvider;
  }
}
