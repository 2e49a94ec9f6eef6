/*
 * Produces the Mapper from DeliveryInfo to String that
 * SkippedStoreModule.Companion.providesSkipToolbarTitleProvider builds from a StringProvider and a
 * DeliveryFormatter. get resolves both dependencies from their providers and passes them to the
 * static method. Callers that already hold both instances can call that static method directly.
 */
package com.zendemex.core.food.skippedstore.di;

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryInfo;
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter;
import com.zendemex.localisation.api.stringprovider.StringProvider;
import com.zendemex.usecase.Mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SkippedStoreModule_Companion_ProvidesSkipToolbarTitleProviderFactory implements Factory<Mapper<DeliveryInfo, String>> {
  private final Provider<StringProvider> stringProvider;

  private final Provider<DeliveryFormatter> deliveryFormatterProvider;

  public SkippedStoreModule_Companion_ProvidesSkipToolbarTitleProviderFactory(
      Provider<StringProvider> stringProvider,
      Provider<DeliveryFormatter> deliveryFormatterProvider) {
    this.stringProvider = stringProvider;
    this.deliveryFormatterProvider = deliveryFormatterProvider;
  }

  @Override
  public Mapper<DeliveryInfo, String> get() {
    // Both dependencies are resolved in argument order, the string provider first, and the module
    // method runs again on every get.
    return providesSkipToolbarTitleProvider(stringProvider.get(), deliveryFormatterProvider.get());
  }

  public static Mapper<DeliveryInfo, String> providesSkipToolbarTitleProvider(
      StringProvider stringProvider, DeliveryFormatter deliveryFormatter) {
    // A null mapper from the module throws a NullPointerException here and never reaches the
    // caller.
    return Preconditions.checkNotNullFromProvides(SkippedStoreModule.Companion.providesSkipToolbarTitleProvider(stringProvider, deliveryFormatter));
  }
}
