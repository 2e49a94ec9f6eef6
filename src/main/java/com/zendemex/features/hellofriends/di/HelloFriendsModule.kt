/*
 * Wires the referral feature's data layer into the app-wide Hilt graph. Retrofit builds each API
 * interface, those APIs back the remote data sources, and the data sources plus their mappers are
 * passed into default repository implementations. Callers see only the domain interfaces. Data
 * sources and mappers are resolved by their own injection. No provider carries a scope annotation,
 * so every injection request gets a newly built instance.
 */
package com.zendemex.features.hellofriends.di

import com.zendemex.features.hellofriends.data.DefaultCreditAchievementRepository
import com.zendemex.features.hellofriends.data.DefaultInviteHistoryRepository
import com.zendemex.features.hellofriends.data.DefaultReferralRewardsRepository
import com.zendemex.features.hellofriends.data.DefaultResendInviteRepository
import com.zendemex.features.hellofriends.data.datasource.CreditAchievementApi
import com.zendemex.features.hellofriends.data.datasource.InviteHistoryApi
import com.zendemex.features.hellofriends.data.datasource.ReferralsApi
import com.zendemex.features.hellofriends.data.datasource.RemoteCreditAchievementDataSource
import com.zendemex.features.hellofriends.data.datasource.RemoteInviteHistoryDataSource
import com.zendemex.features.hellofriends.data.datasource.RemoteReferralsDataSource
import com.zendemex.features.hellofriends.data.datasource.RemoteResendInviteDataSource
import com.zendemex.features.hellofriends.data.datasource.ResendInviteApi
import com.zendemex.features.hellofriends.data.mapper.CreditAchievementMapper
import com.zendemex.features.hellofriends.data.mapper.FreebieHistoryMapper
import com.zendemex.features.hellofriends.data.mapper.FreebieResendInviteEmailMapper
import com.zendemex.features.hellofriends.data.mapper.FreebieResendInviteMapper
import com.zendemex.features.hellofriends.data.mapper.HelloShareHistoryMapper
import com.zendemex.features.hellofriends.data.mapper.HelloShareResendInviteEmailMapper
import com.zendemex.features.hellofriends.data.mapper.PlansConfigMapper
import com.zendemex.features.hellofriends.data.mapper.ReferralsOverviewMapper
import com.zendemex.features.hellofriends.domain.CreditAchievementRepository
import com.zendemex.features.hellofriends.domain.InviteHistoryRepository
import com.zendemex.features.hellofriends.domain.ReferralRewardsRepository
import com.zendemex.features.hellofriends.domain.ResendInviteRepository

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class HelloFriendsModule {

    /**
     * Hands the remote source and both history mappers to the default repository, which is
     * returned as the domain interface so callers never depend on the data-layer class.
     */
    @Provides
    fun provideInviteHistoryRepository(
        remoteDataSource: RemoteInviteHistoryDataSource,
        freebieHistoryMapper: FreebieHistoryMapper,
        helloShareHistoryMapper: HelloShareHistoryMapper
    ): InviteHistoryRepository = DefaultInviteHistoryRepository(
        remoteDataSource,
        freebieHistoryMapper,
        helloShareHistoryMapper
    )

    /**
     * Same shape as above with three mappers; because they are distinct types, Dagger resolves
     * each by type, and a missing binding for any of them fails at compile time.
     */
    @Provides
    fun provideResendInviteRepository(
        remoteDataSource: RemoteResendInviteDataSource,
        freebieResendInviteEmailMapper: FreebieResendInviteEmailMapper,
        freebieResendInviteMapper: FreebieResendInviteMapper,
        helloShareResendInviteEmailMapper: HelloShareResendInviteEmailMapper
    ): ResendInviteRepository = DefaultResendInviteRepository(
        remoteDataSource,
        freebieResendInviteEmailMapper,
        freebieResendInviteMapper,
        helloShareResendInviteEmailMapper
    )

    /**
     * Receives one remote source and two mappers; the data source is not provided in this module,
     * so it must be injectable through its own constructor or another module.
     */
    @Provides
    fun provideCreditAchievementRepository(
        remoteCreditAchievementDataSource: RemoteCreditAchievementDataSource,
        creditAchievementMapper: CreditAchievementMapper,
        plansConfigMapper: PlansConfigMapper
    ): CreditAchievementRepository = DefaultCreditAchievementRepository(
        remoteCreditAchievementDataSource,
        creditAchievementMapper,
        plansConfigMapper
    )

    /**
     * The only repository here with a single mapper, returned as the ReferralRewardsRepository
     * interface that the domain layer depends on.
     */
    @Provides
    fun providesReferralRewardsRepository(
        remoteDataSource: RemoteReferralsDataSource,
        mapper: ReferralsOverviewMapper
    ): ReferralRewardsRepository {
        return DefaultReferralRewardsRepository(remoteDataSource, mapper)
    }

    /**
     * Each API provider asks Retrofit for a runtime proxy of the interface. The Retrofit instance
     * must be bound elsewhere in the singleton graph, and because the provider is unscoped, a new
     * proxy is created for every injection.
     */
    @Provides
    fun providesInviteHistoryApi(retrofit: Retrofit): InviteHistoryApi =
        retrofit.create(InviteHistoryApi::class.java)

    @Provides
    fun providesResendInviteApi(retrofit: Retrofit): ResendInviteApi =
        retrofit.create(ResendInviteApi::class.java)

    @Provides
    fun providesCreditAchievementApi(retrofit: Retrofit): CreditAchievementApi =
        retrofit.create(CreditAchievementApi::class.java)

    @Provides
    fun providesReferralsApi(retrofit: Retrofit): ReferralsApi =
        retrofit.create(ReferralsApi::class.java)
}
