/*
 * Wraps the workflow navigator method of ChangePaymentMethodModule.INSTANCE as a Dagger factory
 * with no inputs. Each get() delegates to the static method, which calls the module again and
 * throws instead of returning null.
 */
package com.zendemex.features.legacy.ui.flows.subscription.settings.changepaymentmethod.di;

import com.zendemex.navigation.Route;
import com.zendemex.navigation.RouteNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangePaymentMethodModule_ProvideChangePaymentMethodForWorkflowNavigatorFactory implements Factory<RouteNavigator<? extends Route>> {
  @Override
  public RouteNavigator<? extends Route> get() {
    return provideChangePaymentMethodForWorkflowNavigator();
  }

  public static RouteNavigator<? extends Route> provideChangePaymentMethodForWorkflowNavigator() {
    return Preconditions.checkNotNullFromProvides(ChangePaymentMethodModule.INSTANCE.provideChangePaymentMethodForWorkflowNavigator());
  }
}
