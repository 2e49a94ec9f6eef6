package com.zendemex.sharingpanel.di;

import com.zendemex.piihandler.PiiHandler;
import com.zendemex.sharingpanel.data.datasource.RemoteReferralInviteDataSource;
import com.zendemex.sharingpanel.data.mapper.FreebieInviteMapper;
import com.zendemex.sharingpanel.data.mapper.FreebieReferralInviteEmailMapper;
import com.zendemex.sharingpanel.data.mapper.HelloShareReferralInviteEmailMapper;
import com.zendemex.sharingpanel.domain.ReferralInviteRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharingPanelModule_ProvideReferralInviteRepositoryFactory implements Factory<ReferralInviteRepository> {

  /**
   * Builds the referral invite repository from the remote data source, the three invite and email
   * mappers, and the PII handler, passed in exactly this order.
   */
  public static ReferralInviteRepository provideReferralInviteRepository(
      SharingPanelModule
      instance, RemoteReferralInviteDataSource remoteReferralInviteDataSource,
      FreebieInviteMapper freebieInviteMapper,
      FreebieReferralInviteEmailMapper freebieReferralInviteEmailMapper,
      HelloShareReferralInviteEmailMapper helloShareReferralInviteEmailMapper,
      PiiHandler piiHandler) {
    // A null from the module throws NullPointerException, so a missing repository fails at
    // creation instead of later.
    return Preconditions.checkNotNullFromProvides(instance.provideReferralInviteRepository(remoteReferralInviteDataSource, freebieInviteMapper, freebieReferralInviteEmailMapper, helloShareReferralInviteEmailMapper, piiHandler));
  }
}
