/*
 * Supplies a ReferralRewardsRepository by resolving a remote referrals data source and an overview
 * mapper from their providers and passing both to the HelloFriendsModule method that builds the
 * repository. get does this on every call and keeps no instance of its own. The static method lets
 * a caller that already holds the module and both inputs build a repository without the providers.
 */
package com.zendemex.features.hellofriends.di;

import com.zendemex.features.hellofriends.data.datasource.RemoteReferralsDataSource;
import com.zendemex.features.hellofriends.data.mapper.ReferralsOverviewMapper;
import com.zendemex.features.hellofriends.domain.ReferralRewardsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HelloFriendsModule_ProvidesReferralRewardsRepositoryFactory
    implements Factory<ReferralRewardsRepository> {
  private final HelloFriendsModule module;

  private final Provider<RemoteReferralsDataSource> remoteReferralsDataSourceProvider;

  private final Provider<ReferralsOverviewMapper> mapperProvider;

  public HelloFriendsModule_ProvidesReferralRewardsRepositoryFactory(HelloFriendsModule module,
      Provider<RemoteReferralsDataSource> remoteReferralsDataSourceProvider,
      Provider<ReferralsOverviewMapper> mapperProvider) {
    this.module = module;
    this.remoteReferralsDataSourceProvider = remoteReferralsDataSourceProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public ReferralRewardsRepository get() {
    return providesReferralRewardsRepository(module, remoteReferralsDataSourceProvider.get(), mapperProvider.get());
  }

  public static ReferralRewardsRepository providesReferralRewardsRepository(
      HelloFriendsModule instance, RemoteReferralsDataSource remoteReferralsDataSource,
      ReferralsOverviewMapper mapper) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // neither get nor this method ever hands null to a consumer.
    return Preconditions.checkNotNullFromProvides(instance.providesReferralRewardsRepository(remoteReferralsDataSource, mapper));
  }
}
