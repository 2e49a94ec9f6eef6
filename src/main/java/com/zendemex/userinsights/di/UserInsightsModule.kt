package com.zendemex.userinsights.di

import android.content.Context
import com.zendemex.userinsights.ActivityProvider
import com.zendemex.userinsights.DefaultUserInsightsProvider
import com.zendemex.userinsights.api.UserInsightsProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class UserInsightsModule {

    /**
     * One provider for the app, so attributes set on one screen apply to surveys on the next.
     */
    @Provides
    @Singleton
    fun provideUserInsightsProvider(
        @ApplicationContext context: Context,
        activityProvider: ActivityProvider,
    ): UserInsightsProvider = DefaultUserInsightsProvider(activityProvider)
}
