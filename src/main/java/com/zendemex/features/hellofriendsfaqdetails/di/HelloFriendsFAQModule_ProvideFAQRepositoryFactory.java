/*
 * Builds an FAQRepository from a remote FAQ data source and an FAQ mapper, which get pulls from
 * their providers on every call and passes to HelloFriendsFAQModule.provideFAQRepository. The
 * static provideFAQRepository takes the module and both inputs directly. Either path throws a
 * NullPointerException instead of returning null if the module returns null.
 */
package com.zendemex.features.hellofriendsfaqdetails.di;

import com.zendemex.features.hellofriendsfaqdetails.data.datasource.RemoteFAQDataSource;
import com.zendemex.features.hellofriendsfaqdetails.data.mapper.FAQMapper;
import com.zendemex.features.hellofriendsfaqdetails.domain.FAQRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HelloFriendsFAQModule_ProvideFAQRepositoryFactory implements Factory<FAQRepository> {
  private final HelloFriendsFAQModule module;

  private final Provider<RemoteFAQDataSource> remoteFAQDataSourceProvider;

  private final Provider<FAQMapper> faqMapperProvider;

  public HelloFriendsFAQModule_ProvideFAQRepositoryFactory(HelloFriendsFAQModule module,
      Provider<RemoteFAQDataSource> remoteFAQDataSourceProvider,
      Provider<FAQMapper> faqMapperProvider) {
    this.module = module;
    this.remoteFAQDataSourceProvider = remoteFAQDataSourceProvider;
    this.faqMapperProvider = faqMapperProvider;
  }

  @Override
  public FAQRepository get() {
    return provideFAQRepository(module, remoteFAQDataSourceProvider.get(), faqMapperProvider.get());
  }
  public static FAQRepository provideFAQRepository(HelloFriendsFAQModule instance,
      RemoteFAQDataSource remoteFAQDataSource, FAQMapper faqMapper) {
    // No instance is kept between calls here, so whether two get calls yield the same repository
    // depends only on the module method and the providers.
    return Preconditions.checkNotNullFromProvides(instance.provideFAQRepository(remoteFAQDataSource, faqMapper));
  }
}
