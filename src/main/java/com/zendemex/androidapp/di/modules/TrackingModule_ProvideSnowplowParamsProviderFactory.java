/*
 * Assembles a SnowplowDefaultEntitiesParamsProvider from six dependencies by asking the
 * TrackingModule instance to build it. The factory holds one provider per dependency. get()
 * resolves all six in constructor order and passes them with the module to the static provide
 * method, which forwards them unchanged and rejects a null result. The user id input is a Kotlin
 * Function0<String> rather than a string, so the module receives a function it can call later to
 * get an id instead of a fixed value.
 */
package com.zendemex.androidapp.di.modules;

import com.zendemex.buildconfig.BuildConfigProvider;
import com.zendemex.country.api.CountryProvider;
import com.zendemex.customer.api.CustomerRepository;
import com.zendemex.data.configuration.ConfigurationRepository;
import com.zendemex.tracking.TrackingDataCollector;
import com.zendemex.tracking.snowplow.entities.SnowplowDefaultEntitiesParamsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.jvm.functions.Function0;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrackingModule_ProvideSnowplowParamsProviderFactory implements Factory<SnowplowDefaultEntitiesParamsProvider> {
  private final TrackingModule module;

  // Supplies a zero-argument function returning a String, not the string itself; the id is
  // produced whenever that function is invoked.
  private final Provider<Function0<String>> compositeUserIdProvider;

  private final Provider<BuildConfigProvider> buildConfigProvider;

  private final Provider<CountryProvider> countryProvider;

  private final Provider<TrackingDataCollector> trackingDataCollectorProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  public TrackingModule_ProvideSnowplowParamsProviderFactory(TrackingModule module,
      Provider<Function0<String>> compositeUserIdProvider,
      Provider<BuildConfigProvider> buildConfigProvider,
      Provider<CountryProvider> countryProvider,
      Provider<TrackingDataCollector> trackingDataCollectorProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider) {
    this.module = module;
    this.compositeUserIdProvider = compositeUserIdProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.countryProvider = countryProvider;
    this.trackingDataCollectorProvider = trackingDataCollectorProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
  }

  @Override
  public SnowplowDefaultEntitiesParamsProvider get() {
    // All six providers are called here, once each per get(), before the module method runs; a
    // failure in any of them aborts the build.
    return provideSnowplowParamsProvider(module, compositeUserIdProvider.get(), buildConfigProvider.get(), countryProvider.get(), trackingDataCollectorProvider.get(), configurationRepositoryProvider.get(), customerRepositoryProvider.get());
  }

  public static SnowplowDefaultEntitiesParamsProvider provideSnowplowParamsProvider(
      TrackingModule instance, Function0<String> compositeUserIdProvider,
      BuildConfigProvider buildConfigProvider, CountryProvider countryProvider,
      TrackingDataCollector trackingDataCollector,
      ConfigurationRepository configurationRepository, CustomerRepository customerRepository) {
    // A null return from the module method raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSnowplowParamsProvider(compositeUserIdProvider, buildConfigProvider, countryProvider, trackingDataCollector, configurationRepository, customerRepository));
  }
}
