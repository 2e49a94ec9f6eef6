/*
 * Hilt module that assembles the sharing panel's data layer. Retrofit yields ReferralInviteApi,
 * and the data source and the three mappers come from their @Inject constructors. The repository
 * receives all of them together with PiiHandler. Both providers are unscoped, so Dagger builds new
 * instances for every injection.
 */
package com.zendemex.sharingpanel.di

import com.zendemex.piihandler.PiiHandler
import com.zendemex.sharingpanel.data.DefaultReferralInviteRepository
import com.zendemex.sharingpanel.data.datasource.ReferralInviteApi
import com.zendemex.sharingpanel.data.datasource.RemoteReferralInviteDataSource
import com.zendemex.sharingpanel.data.mapper.FreebieInviteMapper
import com.zendemex.sharingpanel.data.mapper.FreebieReferralInviteEmailMapper
import com.zendemex.sharingpanel.data.mapper.HelloShareReferralInviteEmailMapper
import com.zendemex.sharingpanel.domain.ReferralInviteRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class SharingPanelModule {

    /**
     * Callers get only the domain interface, never the data-layer implementation, so they cannot
     * reach the data source or mappers through it.
     */
    @Provides
    fun provideReferralInviteRepository(
        remoteReferralInviteDataSource: RemoteReferralInviteDataSource,
        freebieInviteMapper: FreebieInviteMapper,
        freebieReferralInviteEmailMapper: FreebieReferralInviteEmailMapper,
        helloShareReferralInviteEmailMapper: HelloShareReferralInviteEmailMapper,
        piiHandler: PiiHandler,
    ): ReferralInviteRepository = DefaultReferralInviteRepository(
        remoteReferralInviteDataSource,
        freebieInviteMapper,
        freebieReferralInviteEmailMapper,
        helloShareReferralInviteEmailMapper,
        piiHandler,
    )

    /**
     * retrofit.create builds a proxy of the interface using the injected Retrofit's base URL and
     * converters.
     */
    @Provides
    fun provideReferralInviteApi(retrofit: Retrofit): ReferralInviteApi = retrofit.create(ReferralInviteApi::class.java)
}
