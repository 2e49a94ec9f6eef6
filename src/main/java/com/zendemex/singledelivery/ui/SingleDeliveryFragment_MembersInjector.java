/*
 * Injects four dependencies into a SingleDeliveryFragment: a reducer, a middleware delegate, a
 * single-week composable provider and a weekly nav bar composable provider. injectMembers takes
 * one value from each provider and assigns it through a matching static method, in a fixed order.
 * The static methods write the fragment's fields directly, so those fields cannot be private, and
 * each can be called alone to set one field.
 */
package com.zendemex.singledelivery.ui;

import com.zendemex.single.week.api.SingleWeekComposableProvider;
import com.zendemex.singledelivery.ui.middleware.SingleDeliveryMiddlewareDelegate;
import com.zendemex.weekly.nav.bar.api.WeeklyNavBarComposableProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SingleDeliveryFragment_MembersInjector implements MembersInjector<SingleDeliveryFragment> {
  private final Provider<SingleDeliveryReducer> reducerProvider;

  private final Provider<SingleDeliveryMiddlewareDelegate> middlewareDelegateProvider;

  /**
   * Provider of the SingleWeekComposableProvider object itself; get returns that object, which is
   * stored as is.
   */
  private final Provider<SingleWeekComposableProvider> singleWeekComposableProviderProvider;

  private final Provider<WeeklyNavBarComposableProvider> weeklyNavBarComposableProviderProvider;

  public SingleDeliveryFragment_MembersInjector(Provider<SingleDeliveryReducer> reducerProvider,
      Provider<SingleDeliveryMiddlewareDelegate> middlewareDelegateProvider,
      Provider<SingleWeekComposableProvider> singleWeekComposableProviderProvider,
      Provider<WeeklyNavBarComposableProvider> weeklyNavBarComposableProviderProvider) {
    this.reducerProvider = reducerProvider;
    this.middlewareDelegateProvider = middlewareDelegateProvider;
    this.singleWeekComposableProviderProvider = singleWeekComposableProviderProvider;
    this.weeklyNavBarComposableProviderProvider = weeklyNavBarComposableProviderProvider;
  }

  @Override
  public void injectMembers(SingleDeliveryFragment instance) {
    // Each provider is called once per injectMembers; whether the fragment gets a new or a shared
    // object depends on how that provider is bound.
    injectReducer(instance, reducerProvider.get());
    injectMiddlewareDelegate(instance, middlewareDelegateProvider.get());
    injectSingleWeekComposableProvider(instance, singleWeekComposableProviderProvider.get());
    injectWeeklyNavBarComposableProvider(instance, weeklyNavBarComposableProviderProvider.get());
  }

  /**
   * Assigns without a null check, so a null reducer passed here is stored as is.
   */
  public static void injectReducer(SingleDeliveryFragment instance, SingleDeliveryReducer reducer) {
    instance.reducer = reducer;
  }

  public static void injectMiddlewareDelegate(SingleDeliveryFragment instance,
      SingleDeliveryMiddlewareDelegate middlewareDelegate) {
    instance.middlewareDelegate = middlewareDelegate;
  }

  public static void injectSingleWeekComposableProvider(SingleDeliveryFragment instance,
      SingleWeekComposableProvider singleWeekComposableProvider) {
    instance.singleWeekComposableProvider = singleWeekComposableProvider;
  }

  public static void injectWeeklyNavBarComposableProvider(SingleDeliveryFragment instance,
      WeeklyNavBarComposableProvider weeklyNavBarComposableProvider) {
    instance.weeklyNavBarComposableProvider = weeklyNavBarComposableProvider;
  }
}
