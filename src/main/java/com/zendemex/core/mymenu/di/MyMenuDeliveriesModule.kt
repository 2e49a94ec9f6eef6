package com.zendemex.core.mymenu.di

import com.zendemex.core.dsat.mymenu.deliveries.domain.DefaultMyMenuDeliveriesEnabled
import com.zendemex.core.mymenu.deliveries.api.domain.IsMyMenuDeliveriesEnabled
import com.zendemex.featureflagapi.FeatureFlagProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Provides the check between the My Menu and the legacy My deliveries screen of the deliveries tab.
 */
@Module
@InstallIn(SingletonComponent::class)
object MyMenuDeliveriesModule {

    @Provides
    fun provideIsMyMenuDeliveriesEnabled(featureFlagProvider: FeatureFlagProvider): IsMyMenuDeliveriesEnabled =
        DefaultMyMenuDeliveriesEnabled(featureFlagProvider)
}
