/*
 * Builds the referral-challenge repository from on-device preferences, the Retrofit challenge API
 * and the mapper. It also adds that repository to the set of asynchronous logout behaviours.
 */
package com.zendemex.core.challenge.di

import android.content.Context
import com.zendemex.core.challenge.data.DefaultHelloFriendsChallengeRepository
import com.zendemex.core.challenge.data.datasource.ChallengeApi
import com.zendemex.core.challenge.data.datasource.DiskHelloFriendsChallengeDataSource
import com.zendemex.core.challenge.data.datasource.RemoteHelloFriendsChallengeDataSource
import com.zendemex.core.challenge.data.mapper.ChallengeDetailsMapper
import com.zendemex.core.challenge.domain.HelloFriendsChallengeRepository
import com.zendemex.usecase.repository.LogoutBehaviour
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal object HelloFriendsChallengeModule {

    /**
     * Unscoped, so each injection builds a new repository. The preferences file is fetched by its
     * fixed name in private mode, so every instance reads and writes the same stored counts.
     */
    @Provides
    fun provideHelloFriendsChallengeRepository(
        @ApplicationContext context: Context,
        retrofit: Retrofit,
    ): HelloFriendsChallengeRepository = DefaultHelloFriendsChallengeRepository(
        DiskHelloFriendsChallengeDataSource(
            context.getSharedPreferences(DiskHelloFriendsChallengeDataSource.PREFERENCES_NAME, Context.MODE_PRIVATE)
        ),
        RemoteHelloFriendsChallengeDataSource(retrofit.create(ChallengeApi::class.java)),
        ChallengeDetailsMapper(),
    )

    @Provides
    @IntoSet
    fun provideChallengeLogoutBehaviour(repository: HelloFriendsChallengeRepository): LogoutBehaviour.Async = repository
}
