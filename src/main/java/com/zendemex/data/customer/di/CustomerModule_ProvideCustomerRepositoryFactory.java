/*
 * Produces the CustomerRepository for Dagger from nine dependencies: remote, memory and disk
 * customer data sources, Kotlin callbacks taking one and two strings, a customer mapper, a country
 * provider, the user session state and a high-risk customer error mapper. create wraps the module
 * and nine Providers in a factory. Each get() resolves every Provider in parameter order and
 * forwards the values to the static provideCustomerRepository, which calls the module method and
 * rejects a null result. The static method can also be called directly when all arguments are
 * already at hand.
 */
package com.zendemex.data.customer.di;

import com.zendemex.auth.api.domain.model.UserSessionState;
import com.zendemex.country.api.CountryProvider;
import com.zendemex.customer.api.CustomerRepository;
import com.zendemex.customer.highriskcustomer.HighRiskCustomerErrorMapper;
import com.zendemex.data.customer.datasource.DiskCustomerDataSource;
import com.zendemex.data.customer.datasource.MemoryCustomerDataSource;
import com.zendemex.data.customer.datasource.RemoteCustomerDataSource;
import com.zendemex.data.customer.mapper.CustomerMapper;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CustomerModule_ProvideCustomerRepositoryFactory implements Factory<CustomerRepository> {
  private final CustomerModule module;

  private final Provider<RemoteCustomerDataSource> remoteCustomerDataSourceProvider;

  private final Provider<MemoryCustomerDataSource> memoryCustomerDataSourceProvider;

  private final Provider<DiskCustomerDataSource> diskCustomerDataSourceProvider;

  /**
   * A Kotlin callback that takes one string and returns Unit; it is passed to the module
   * unchanged.
   */
  private final Provider<Function1<String, Unit>> singleStringActionProvider;

  /**
   * The two-string counterpart of the callback. Dagger keys bindings by full generic type, so
   * changing either signature changes which binding is requested.
   */
  private final Provider<Function2<String, String, Unit>> doubleStringActionProvider;

  private final Provider<CustomerMapper> customerMapperProvider;

  private final Provider<CountryProvider> countryProviderProvider;

  /**
   * Injected as a value, so the repository receives whatever state the Provider returns at the
   * moment get() runs.
   */
  private final Provider<UserSessionState> userSessionStateProvider;

  private final Provider<HighRiskCustomerErrorMapper> highRiskCustomerErrorMapperProvider;

  /**
   * Keeps the Providers unresolved; nothing is built until get() is called.
   */
  public CustomerModule_ProvideCustomerRepositoryFactory(
      CustomerModule module,
      Provider<RemoteCustomerDataSource> remoteCustomerDataSourceProvider,
      Provider<MemoryCustomerDataSource> memoryCustomerDataSourceProvider,
      Provider<DiskCustomerDataSource> diskCustomerDataSourceProvider,
      Provider<Function1<String, Unit>> singleStringActionProvider,
      Provider<Function2<String, String, Unit>> doubleStringActionProvider,
      Provider<CustomerMapper> customerMapperProvider,
      Provider<CountryProvider> countryProviderProvider,
      Provider<UserSessionState> userSessionStateProvider,
      Provider<HighRiskCustomerErrorMapper> highRiskCustomerErrorMapperProvider) {
    this.module = module;
    this.remoteCustomerDataSourceProvider = remoteCustomerDataSourceProvider;
    this.memoryCustomerDataSourceProvider = memoryCustomerDataSourceProvider;
    this.diskCustomerDataSourceProvider = diskCustomerDataSourceProvider;
    this.singleStringActionProvider = singleStringActionProvider;
    this.doubleStringActionProvider = doubleStringActionProvider;
    this.customerMapperProvider = customerMapperProvider;
    this.countryProviderProvider = countryProviderProvider;
    this.userSessionStateProvider = userSessionStateProvider;
    this.highRiskCustomerErrorMapperProvider = highRiskCustomerErrorMapperProvider;
  }

  @Override
  public CustomerRepository get() {
    // Java evaluates arguments left to right, so the Providers are resolved in parameter order,
    // and any side effects of building a dependency happen in that order.
    return provideCustomerRepository(module, remoteCustomerDataSourceProvider.get(), memoryCustomerDataSourceProvider.get(), diskCustomerDataSourceProvider.get(), singleStringActionProvider.get(), doubleStringActionProvider.get(), customerMapperProvider.get(), countryProviderProvider.get(), userSessionStateProvider.get(), highRiskCustomerErrorMapperProvider.get());
  }

  /**
   * Equivalent to the constructor; it adds no checks of its own.
   */
  public static CustomerModule_ProvideCustomerRepositoryFactory create(
      CustomerModule module,
      Provider<RemoteCustomerDataSource> remoteCustomerDataSourceProvider,
      Provider<MemoryCustomerDataSource> memoryCustomerDataSourceProvider,
      Provider<DiskCustomerDataSource> diskCustomerDataSourceProvider,
      Provider<Function1<String, Unit>> singleStringActionProvider,
      Provider<Function2<String, String, Unit>> doubleStringActionProvider,
      Provider<CustomerMapper> customerMapperProvider,
      Provider<CountryProvider> countryProviderProvider,
      Provider<UserSessionState> userSessionStateProvider,
      Provider<HighRiskCustomerErrorMapper> highRiskCustomerErrorMapperProvider) {
    return new CustomerModule_ProvideCustomerRepositoryFactory(module, remoteCustomerDataSourceProvider, memoryCustomerDataSourceProvider, diskCustomerDataSourceProvider, singleStringActionProvider, doubleStringActionProvider, customerMapperProvider, countryProviderProvider, userSessionStateProvider, highRiskCustomerErrorMapperProvider);
  }

  /**
   * Usable without a factory instance, for example when a caller already holds all nine values.
   */
  public static CustomerRepository provideCustomerRepository(CustomerModule instance,
      RemoteCustomerDataSource remoteCustomerDataSource,
      MemoryCustomerDataSource memoryCustomerDataSource,
      DiskCustomerDataSource diskCustomerDataSource,
      Function1<String, Unit> singleStringAction,
      Function2<String, String, Unit> doubleStringAction, CustomerMapper customerMapper,
      CountryProvider countryProvider, UserSessionState userSessionState,
      HighRiskCustomerErrorMapper highRiskCustomerErrorMapper) {
    // Preconditions.checkNotNullFromProvides throws a NullPointerException if the module returns
    // null, so a null repository fails here at creation instead of later at a use site.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerRepository(remoteCustomerDataSource, memoryCustomerDataSource, diskCustomerDataSource, singleStringAction, doubleStringAction, customerMapper, countryProvider, userSessionState, highRiskCustomerErrorMapper));
  }
}
