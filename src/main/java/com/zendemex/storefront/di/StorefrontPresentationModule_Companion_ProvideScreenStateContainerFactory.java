/*
 * Supplies a StateContainer of StorefrontScreenState from StorefrontPresentationModule.Companion
 * with no inputs; every get repeats the companion call, and a null container throws
 * NullPointerException instead of being returned.
 */
package com.zendemex.storefront.di;

import com.zendemex.core.food.store.api.ui.StateContainer;
import com.zendemex.storefront.presentation.model.StorefrontScreenState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorefrontPresentationModule_Companion_ProvideScreenStateContainerFactory implements Factory<StateContainer<StorefrontScreenState>> {
  @Override
  public StateContainer<StorefrontScreenState> get() {
    return provideScreenStateContainer();
  }

  public static StateContainer<StorefrontScreenState> provideScreenStateContainer() {
    return Preconditions.checkNotNullFromProvides(StorefrontPresentationModule.Companion.provideScreenStateContainer());
  }
}
