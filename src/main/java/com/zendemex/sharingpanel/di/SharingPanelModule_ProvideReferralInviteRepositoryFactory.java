/*
 * Creates the ReferralInviteRepository. It asks five providers for a remote referral invite data
 * source, three mappers and a PII handler, then calls provideReferralInviteRepository on the held
 * SharingPanelModule with them. Nothing is cached, so every get call fetches all five dependencies
 * again and invokes the module method again. The static provideReferralInviteRepository lets
 * callers pass ready objects directly, and it throws NullPointerException if the module returns
 * null.
 */
package com.zendemex.sharingpanel.di;

import com.zendemex.piihandler.PiiHandler;
import com.zendemex.sharingpanel.data.datasource.RemoteReferralInviteDataSource;
import com.zendemex.sharingpanel.data.mapper.FreebieInviteMapper;
import com.zendemex.sharingpanel.data.mapper.FreebieReferralInviteEmailMapper;
import com.zendemex.sharingpanel.data.mapper.HelloShareReferralInviteEmailMapper;
import com.zendemex.sharingpanel.domain.ReferralInviteRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharingPanelModule_ProvideReferralInviteRepositoryFactory implements Factory<ReferralInviteRepository> {
  /**
   * Module object that performs construction; it is passed first to the static method and called
   * there, so it cannot be null.
   */
  private final SharingPanelModule module;

  private final Provider<RemoteReferralInviteDataSource> remoteReferralInviteDataSourceProvider;

  private final Provider<FreebieInviteMapper> freebieInviteMapperProvider;

  private final Provider<FreebieReferralInviteEmailMapper> freebieReferralInviteEmailMapperProvider;

  private final Provider<HelloShareReferralInviteEmailMapper> helloShareReferralInviteEmailMapperProvider;

  private final Provider<PiiHandler> piiHandlerProvider;

  public SharingPanelModule_ProvideReferralInviteRepositoryFactory(SharingPanelModule module,
      Provider<RemoteReferralInviteDataSource> remoteReferralInviteDataSourceProvider,
      Provider<FreebieInviteMapper> freebieInviteMapperProvider,
      Provider<FreebieReferralInviteEmailMapper> freebieReferralInviteEmailMapperProvider,
      Provider<HelloShareReferralInviteEmailMapper> helloShareReferralInviteEmailMapperProvider,
      Provider<PiiHandler> piiHandlerProvider) {
    this.module = module;
    this.remoteReferralInviteDataSourceProvider = remoteReferralInviteDataSourceProvider;
    this.freebieInviteMapperProvider = freebieInviteMapperProvider;
    this.freebieReferralInviteEmailMapperProvider = freebieReferralInviteEmailMapperProvider;
    this.helloShareReferralInviteEmailMapperProvider = helloShareReferralInviteEmailMapperProvider;
    this.piiHandlerProvider = piiHandlerProvider;
  }

  @Override
  public ReferralInviteRepository get() {
    // Providers are called left to right, so the data source is obtained before the mappers and
    // the PII handler; each is called once per get.
    return provideReferralInviteRepository(module, remoteReferralInviteDataSourceProvider.get(), freebieInviteMapperProvider.get(), freebieReferralInviteEmailMapperProvider.get(), helloShareReferralInviteEmailMapperProvider.get(), piiHandlerProvider.get());
  }

  /**
   * The first parameter is the module to call on; the remaining five are forwarded in the same
   * order to its method.
   */
  public static ReferralInviteRepository provideReferralInviteRepository(
      SharingPanelModule
      instance, RemoteReferralInviteDataSource remoteReferralInviteDataSource,
      FreebieInviteMapper freebieInviteMapper,
      FreebieReferralInviteEmailMapper freebieReferralInviteEmailMapper,
      HelloShareReferralInviteEmailMapper helloShareReferralInviteEmailMapper,
      PiiHandler piiHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideReferralInviteRepository(remoteReferralInviteDataSource, freebieInviteMapper, freebieReferralInviteEmailMapper, helloShareReferralInviteEmailMapper, piiHandler));
  }
}
