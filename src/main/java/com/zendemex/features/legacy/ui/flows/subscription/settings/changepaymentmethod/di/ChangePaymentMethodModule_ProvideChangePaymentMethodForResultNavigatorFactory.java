/*
 * Exposes the result-flow navigator from the singleton ChangePaymentMethodModule as a Dagger
 * factory. Both get() and the static method call into the module on each use and reject a null
 * result through Preconditions.checkNotNullFromProvides.
 */
package com.zendemex.features.legacy.ui.flows.subscription.settings.changepaymentmethod.di;

import com.zendemex.navigation.Route;
import com.zendemex.navigation.RouteNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangePaymentMethodModule_ProvideChangePaymentMethodForResultNavigatorFactory implements Factory<RouteNavigator<? extends Route>> {
  @Override
  public RouteNavigator<? extends Route> get() {
    return provideChangePaymentMethodForResultNavigator();
  }

  public static RouteNavigator<? extends Route> provideChangePaymentMethodForResultNavigator() {
    return Preconditions.checkNotNullFromProvides(ChangePaymentMethodModule.INSTANCE.provideChangePaymentMethodForResultNavigator());
  }
}
