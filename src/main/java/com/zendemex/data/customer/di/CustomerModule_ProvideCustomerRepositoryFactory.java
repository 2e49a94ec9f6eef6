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
import dagger.internal.Preconditions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CustomerModule_ProvideCustomerRepositoryFactory implements Factory<CustomerRepository> {
  public static CustomerRepository provideCustomerRepository(CustomerModule instance,
      RemoteCustomerDataSource remoteCustomerDataSource,
      MemoryCustomerDataSource memoryCustomerDataSource,
      DiskCustomerDataSource diskCustomerDataSource,
      Function1<String, Unit> singleStringAction,
      Function2<String, String, Unit> doubleStringAction, CustomerMapper customerMapper,
      CountryProvider countryProvider, UserSessionState userSessionState,
      HighRiskCustomerErrorMapper highRiskCustomerErrorMapper) {
    // Arguments follow the module method's parameter order, so any reordering there must be
    // matched here. The two callbacks differ in arity, one String versus two, so they cannot be
    // swapped. A null repository from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerRepository(remoteCustomerDataSource, memoryCustomerDataSource, diskCustomerDataSource, singleStringAction, doubleStringAction, customerMapper, countryProvider, userSessionState, highRiskCustomerErrorMapper));
  }
}
