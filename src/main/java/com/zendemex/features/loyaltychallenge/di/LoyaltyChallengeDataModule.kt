/*
 * Builds the challenge repository from an in-memory data source over a new MapCache, a remote data
 * source made from the app's Retrofit, and the enrollment and reward mappers. That one scoped
 * instance is then handed out twice. It is bound as the domain LoyaltyChallengeRepository, and it
 * is wrapped in a logout behaviour added to a multibound set. Readers of the enrollment and the
 * logout clearing therefore share one cache.
 */
package com.zendemex.features.loyaltychallenge.di

import com.zendemex.core.loyaltychallenge.domain.LoyaltyChallengeRepository
import com.zendemex.features.loyaltychallenge.data.DefaultLoyaltyChallengeRepository
import com.zendemex.features.loyaltychallenge.data.api.LoyaltyChallengeApi
import com.zendemex.features.loyaltychallenge.data.datasource.MemoryLoyaltyChallengeDataSource
import com.zendemex.features.loyaltychallenge.data.datasource.RemoteLoyaltyChallengeDataSource
import com.zendemex.features.loyaltychallenge.data.mapper.ActivateRewardMapper
import com.zendemex.features.loyaltychallenge.data.mapper.ActivateRewardPatcher
import com.zendemex.features.loyaltychallenge.data.mapper.EnrollmentCacheMapper
import com.zendemex.storage.cache.MapCache
import com.zendemex.usecase.repository.LogoutBehaviour
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import retrofit2.Retrofit
import javax.inject.Singleton

/**
 * The challenge repository: one per app, holding the session's enrollment until logout.
 */
@Module
@InstallIn(SingletonComponent::class)
class LoyaltyChallengeDataModule {

    /**
     * The singleton scope makes the MapCache created here exist once. Without it, every consumer
     * would get its own empty cache and logout would clear a different one.
     */
    @Provides
    @Singleton
    fun provideRepository(retrofit: Retrofit, enrollmentCacheMapper: EnrollmentCacheMapper): DefaultLoyaltyChallengeRepository =
        DefaultLoyaltyChallengeRepository(
            MemoryLoyaltyChallengeDataSource(MapCache()),
            RemoteLoyaltyChallengeDataSource(retrofit.create(LoyaltyChallengeApi::class.java)),
            enrollmentCacheMapper,
            ActivateRewardMapper(),
            ActivateRewardPatcher(),
        )

    /**
     * Unscoped, but it only returns the scoped instance above.
     */
    @Provides
    fun provideLoyaltyChallengeRepository(repository: DefaultLoyaltyChallengeRepository): LoyaltyChallengeRepository = repository

    @Provides
    @IntoSet
    fun provideLogoutBehaviour(repository: DefaultLoyaltyChallengeRepository): LogoutBehaviour.Async =
        object : LogoutBehaviour.Async {
            // Delegates to the shared repository, so the cache the hub reads is the one emptied on
            // logout.
            override fun clear() = repository.clear()
        }
}
