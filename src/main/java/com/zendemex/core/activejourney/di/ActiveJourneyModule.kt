/*
 * Binds the two React Native flag checks for the whole app. Each provider wraps the shared
 * FeatureFlagProvider in its default check, so callers depend only on the interfaces.
 */
package com.zendemex.core.activejourney.di

import com.zendemex.core.activejourney.react.DefaultIsReactActiveJourneyEnabled
import com.zendemex.core.activejourney.react.DefaultIsReactHomeEnabled
import com.zendemex.core.activejourney.react.IsReactActiveJourneyEnabled
import com.zendemex.core.activejourney.react.IsReactHomeEnabled
import com.zendemex.featureflagapi.FeatureFlagProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Provides the checks of the React Native active journey and home flags.
 */
@Module
@InstallIn(SingletonComponent::class)
object ActiveJourneyModule {

    /**
     * Has no scope annotation, so each injection builds a new check around the same provider.
     */
    @Provides
    fun provideIsReactActiveJourneyEnabled(featureFlagProvider: FeatureFlagProvider): IsReactActiveJourneyEnabled =
        DefaultIsReactActiveJourneyEnabled(featureFlagProvider)

    /**
     * Unscoped like the check above: each injection gets a fresh instance.
     */
    @Provides
    fun provideIsReactHomeEnabled(featureFlagProvider: FeatureFlagProvider): IsReactHomeEnabled =
        DefaultIsReactHomeEnabled(featureFlagProvider)
}
