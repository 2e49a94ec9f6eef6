package com.zendemex.features.hellofriends.di;

import com.zendemex.features.hellofriends.data.datasource.RemoteReferralsDataSource;
import com.zendemex.features.hellofriends.data.mapper.ReferralsOverviewMapper;
import com.zendemex.features.hellofriends.domain.ReferralRewardsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelloFriendsModule_ProvidesReferralRewardsRepositoryFactory
    implements Factory<ReferralRewardsRepository> {
  /**
   * Delegates to the module's provider method. checkNotNullFromProvides throws
   * NullPointerException if that method returns null, so a null repository never gets injected.
   */
  public static ReferralRewardsRepository providesReferralRewardsRepository(
      HelloFriendsModule instance, RemoteReferralsDataSource remoteReferralsDataSource,
      ReferralsOverviewMapper mapper) {
    return Preconditions.checkNotNullFromProvides(instance.providesReferralRewardsRepository(remoteReferralsDataSource, mapper));
  }
}
