/*
 * Supplies the IterableApi returned by IterableModule.Companion.provideIterableApi, which takes no
 * inputs, and throws a NullPointerException through Preconditions.checkNotNullFromProvides if that
 * method returns null.
 */
package com.zendemex.comms.iterable.di;

import com.iterable.iterableapi.IterableApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IterableModule_Companion_ProvideIterableApiFactory implements Factory<IterableApi> {
  @Override
  public IterableApi get() {
    return provideIterableApi();
  }

  public static IterableApi provideIterableApi() {
    return Preconditions.checkNotNullFromProvides(IterableModule.Companion.provideIterableApi());
  }
}
