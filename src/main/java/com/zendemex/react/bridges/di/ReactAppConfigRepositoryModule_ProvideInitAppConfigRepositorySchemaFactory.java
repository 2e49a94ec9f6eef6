package com.zendemex.react.bridges.di;

import com.zendemex.buildconfig.BuildConfigProvider;
import com.zendemex.country.api.CountryProvider;
import com.zendemex.data.customer.CustomerAttributesRepository;
import com.zendemex.endpoint.CurrentEndpointHelper;
import com.galtezo.repositories.AppConfigRepositorySchema;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReactAppConfigRepositoryModule_ProvideInitAppConfigRepositorySchemaFactory implements Factory<AppConfigRepositorySchema> {

  /**
   * Hands all four dependencies to the given module instance in this order. If the module returns
   * a null schema, NullPointerException is thrown before any injection site gets it.
   */
  public static AppConfigRepositorySchema provideInitAppConfigRepositorySchema(
      ReactAppConfigRepositoryModule instance, CountryProvider countryProvider,
      CurrentEndpointHelper currentEndpointHelper, BuildConfigProvider buildConfigProvider,
      CustomerAttributesRepository customerAttributesRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideInitAppConfigRepositorySchema(countryProvider, currentEndpointHelper, buildConfigProvider, customerAttributesRepository));
  }
}
