/*
 * Supplies a StateContainer of DismissTarget from StorefrontPresentationModule.Companion; it needs
 * no inputs, so it has no fields, and each get calls the companion again and rejects a null
 * result.
 */
package com.zendemex.storefront.di;

import com.zendemex.core.food.store.api.ui.StateContainer;
import com.zendemex.storefront.presentation.model.DismissTarget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorefrontPresentationModule_Companion_ProvideNavigationContainerFactory implements Factory<StateContainer<DismissTarget>> {
  @Override
  public StateContainer<DismissTarget> get() {
    return provideNavigationContainer();
  }

  public static StateContainer<DismissTarget> provideNavigationContainer() {
    return Preconditions.checkNotNullFromProvides(StorefrontPresentationModule.Companion.provideNavigationContainer());
  }
}
