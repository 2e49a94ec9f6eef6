/*
 * Builds a MaxNumberOfMealsReachedMessageProvider from the auto-save feature-flag state and a
 * StringProvider by way of EditableOrderSummaryProvidesModule. get() resolves both dependencies,
 * flag state first, and passes them to the static provision method, which calls the module's
 * INSTANCE and rejects a null result. No create method is declared, so callers use the
 * constructor.
 */
package com.zendemex.food.editableordersummary.di;

import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState;
import com.zendemex.food.editableordersummary.ui.mapper.MaxNumberOfMealsReachedMessageProvider;
import com.zendemex.localisation.api.stringprovider.StringProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EditableOrderSummaryProvidesModule_ProvideMaxNumberOfMealsReachedMessageProvider$editable_order_summary_factorReleaseFactory implements Factory<MaxNumberOfMealsReachedMessageProvider> {
  private final Provider<AutoSaveFeatureFlagState> autoSaveFeatureFlagStateProvider;

  private final Provider<StringProvider> stringProviderProvider;

  public EditableOrderSummaryProvidesModule_ProvideMaxNumberOfMealsReachedMessageProvider$editable_order_summary_factorReleaseFactory(
      Provider<AutoSaveFeatureFlagState> autoSaveFeatureFlagStateProvider,
      Provider<StringProvider> stringProviderProvider) {
    this.autoSaveFeatureFlagStateProvider = autoSaveFeatureFlagStateProvider;
    this.stringProviderProvider = stringProviderProvider;
  }

  @Override
  public MaxNumberOfMealsReachedMessageProvider get() {
    // Both providers are queried on every get(), and Java evaluates the arguments left to right,
    // so the flag state is fetched before the string provider.
    return provideMaxNumberOfMealsReachedMessageProvider$editable_order_summary_factorRelease(autoSaveFeatureFlagStateProvider.get(), stringProviderProvider.get());
  }
  public static MaxNumberOfMealsReachedMessageProvider provideMaxNumberOfMealsReachedMessageProvider$editable_order_summary_factorRelease(
      AutoSaveFeatureFlagState autoSaveFeatureFlagState, StringProvider stringProvider) {
    // A null result from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(EditableOrderSummaryProvidesModule.INSTANCE.provideMaxNumberOfMealsReachedMessageProvider$editable_order_summary_factorRelease(autoSaveFeatureFlagState, stringProvider));
  }
}
