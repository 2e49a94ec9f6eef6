/*
 * Exposes the EndpointSelectionRepository binding from EndpointModule only through a static
 * method: get() on an instance throws UnsupportedOperationException, so callers must pass all four
 * values to provideEndpointSelectionRepository themselves.
 */
package com.zendemex.endpoint.di;

import com.zendemex.endpoint.Endpoint;
import com.zendemex.endpoint.EndpointSelectionRepository;
import com.zendemex.storage.SharedPrefsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EndpointModule_ProvideEndpointSelectionRepositoryFactory implements Factory<EndpointSelectionRepository> {
  @Override
  public EndpointSelectionRepository get() {
    throw new UnsupportedOperationException("Null does not implement @provides");
  }

  /**
   * Forwards the arguments unchanged to EndpointModule.INSTANCE and rejects a null result with a
   * NullPointerException through checkNotNullFromProvides.
   */
  public static EndpointSelectionRepository provideEndpointSelectionRepository(
      SharedPrefsHelper sharedPrefsHelper, boolean isNativeProductionBuild,
      Endpoint defaultEndpoint, Endpoint defaultTestEndpoint) {
    return Preconditions.checkNotNullFromProvides(EndpointModule.INSTANCE.provideEndpointSelectionRepository(sharedPrefsHelper, isNativeProductionBuild, defaultEndpoint, defaultTestEndpoint));
  }
}
