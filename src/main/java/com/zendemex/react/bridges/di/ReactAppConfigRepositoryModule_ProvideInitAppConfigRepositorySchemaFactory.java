/*
 * Builds an AppConfigRepositorySchema. It pulls a country provider, an endpoint helper, a build
 * config provider and a customer attributes repository from their providers, then hands them with
 * the held ReactAppConfigRepositoryModule to that module's provideInitAppConfigRepositorySchema.
 * The factory keeps no result between calls, so each get asks every provider again and calls the
 * module method again. A null result from the module becomes a NullPointerException instead of
 * being returned.
 */
package com.zendemex.react.bridges.di;

import com.zendemex.buildconfig.BuildConfigProvider;
import com.zendemex.country.api.CountryProvider;
import com.zendemex.data.customer.CustomerAttributesRepository;
import com.zendemex.endpoint.CurrentEndpointHelper;
import com.galtezo.repositories.AppConfigRepositorySchema;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReactAppConfigRepositoryModule_ProvideInitAppConfigRepositorySchemaFactory implements Factory<AppConfigRepositorySchema> {
  /**
   * Module object that builds the schema; it must be non-null before get runs, because the static
   * method calls into it.
   */
  private final ReactAppConfigRepositoryModule module;

  private final Provider<CountryProvider> countryProvider;

  private final Provider<CurrentEndpointHelper> currentEndpointHelperProvider;

  private final Provider<BuildConfigProvider> buildConfigProvider;

  private final Provider<CustomerAttributesRepository> customerAttributesRepositoryProvider;

  public ReactAppConfigRepositoryModule_ProvideInitAppConfigRepositorySchemaFactory(
      ReactAppConfigRepositoryModule module, Provider<CountryProvider> countryProvider,
      Provider<CurrentEndpointHelper> currentEndpointHelperProvider,
      Provider<BuildConfigProvider> buildConfigProvider,
      Provider<CustomerAttributesRepository> customerAttributesRepositoryProvider) {
    this.module = module;
    this.countryProvider = countryProvider;
    this.currentEndpointHelperProvider = currentEndpointHelperProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.customerAttributesRepositoryProvider = customerAttributesRepositoryProvider;
  }

  @Override
  public AppConfigRepositorySchema get() {
    // Providers are queried left to right in argument order, once per get call.
    return provideInitAppConfigRepositorySchema(module, countryProvider.get(), currentEndpointHelperProvider.get(), buildConfigProvider.get(), customerAttributesRepositoryProvider.get());
  }

  public static AppConfigRepositorySchema provideInitAppConfigRepositorySchema(
      ReactAppConfigRepositoryModule instance, CountryProvider countryProvider,
      CurrentEndpointHelper currentEndpointHelper, BuildConfigProvider buildConfigProvider,
      CustomerAttributesRepository customerAttributesRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideInitAppConfigRepositorySchema(countryProvider, currentEndpointHelper, buildConfigProvider, customerAttributesRepository));
  }
}
