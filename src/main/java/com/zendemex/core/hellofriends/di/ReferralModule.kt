/*
 * Wires the referral data layer into the app graph. Both APIs are created from the shared Retrofit
 * instance. The referral repository is assembled by hand from a remote source, a memory source
 * over a new MapCache and six mappers. Both repositories also join the multibound set of
 * LogoutBehaviour.Async.
 */
package com.zendemex.core.hellofriends.di

import com.zendemex.core.hellofriends.data.datasource.FreebiesApi
import com.zendemex.core.hellofriends.data.datasource.MemoryReferralDataSource
import com.zendemex.core.hellofriends.data.datasource.ReferralApi
import com.zendemex.core.hellofriends.data.datasource.RemoteReferralDataSource
import com.zendemex.core.hellofriends.data.datasource.mapper.InHouseShortReferralLinkMapper
import com.zendemex.core.hellofriends.data.datasource.mapper.InHouseShortReferralLinkRequestMapper
import com.zendemex.core.hellofriends.data.datasource.mapper.ReferralConfigurationsMapper
import com.zendemex.core.hellofriends.data.datasource.mapper.ReferralLinkConfigurationsMapper
import com.zendemex.core.hellofriends.data.datasource.mapper.ReferralTranslationMapper
import com.zendemex.core.hellofriends.data.datasource.mapper.ViralLoopReferralLinkMapper
import com.zendemex.core.hellofriends.data.repository.DefaultFreebiesRepository
import com.zendemex.core.hellofriends.data.repository.DefaultReferralRepository
import com.zendemex.core.hellofriends.domain.flag.DynamicEntryPointFlag
import com.zendemex.core.hellofriends.domain.flag.RewardSchemeCreditFlag
import com.zendemex.core.hellofriends.domain.repository.FreebiesRepository
import com.zendemex.core.hellofriends.domain.repository.ReferralRepository
import com.zendemex.flag.FlagsRepository
import com.zendemex.storage.cache.MapCache
import com.zendemex.usecase.repository.LogoutBehaviour
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The referral programme's shared data: configuration, links and translations (kept in memory
 * until logout), the free boxes left, and the flags the referral entry points remember.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class ReferralModule {

    @Binds
    abstract fun bindFreebiesRepository(repository: DefaultFreebiesRepository): FreebiesRepository

    /**
     * Adds the singleton referral repository to the LogoutBehaviour.Async set.
     */
    @Binds
    @IntoSet
    abstract fun bindReferralLogoutBehaviour(repository: ReferralRepository): LogoutBehaviour.Async

    /**
     * Adds the freebies repository to the same set; its clear() sets the cached count back to
     * null.
     */
    @Binds
    @IntoSet
    abstract fun bindFreebiesLogoutBehaviour(repository: FreebiesRepository): LogoutBehaviour.Async

    companion object {

        /**
         * Unscoped: each injection has Retrofit create a new implementation of the interface.
         */
        @Provides
        fun provideReferralApi(retrofit: Retrofit): ReferralApi = retrofit.create(ReferralApi::class.java)

        @Provides
        fun provideFreebiesApi(retrofit: Retrofit): FreebiesApi = retrofit.create(FreebiesApi::class.java)

        @Suppress("LongParameterList")
        @Provides
        @Singleton
        fun provideReferralRepository(
            referralApi: ReferralApi,
            translationMapper: ReferralTranslationMapper,
            configurationsMapper: ReferralConfigurationsMapper,
            linkConfigurationsMapper: ReferralLinkConfigurationsMapper,
            inHouseShortReferralLinkMapper: InHouseShortReferralLinkMapper,
            viralLoopReferralLinkMapper: ViralLoopReferralLinkMapper,
            inHouseShortReferralLinkRequestMapper: InHouseShortReferralLinkRequestMapper,
        ): ReferralRepository = DefaultReferralRepository(
            RemoteReferralDataSource(referralApi),
            MemoryReferralDataSource(MapCache()),
            translationMapper,
            configurationsMapper,
            linkConfigurationsMapper,
            inHouseShortReferralLinkMapper,
            viralLoopReferralLinkMapper,
            inHouseShortReferralLinkRequestMapper,
        )

        /**
         * Unscoped: each injection gets a new flag object built on the same FlagsRepository.
         */
        @Provides
        fun provideDynamicEntryPointFlag(repository: FlagsRepository) = DynamicEntryPointFlag(repository)

        /**
         * Unscoped like the flag above; each instance is built with the same name and the same
         * repository.
         */
        @Provides
        fun provideRewardSchemeCreditFlag(repository: FlagsRepository) = RewardSchemeCreditFlag(repository)
    }
}
