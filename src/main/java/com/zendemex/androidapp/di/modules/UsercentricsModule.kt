/*
 * Builds one Usercentrics consent client for the app-wide graph and exposes that same instance
 * under both the initializer and consent-collector interfaces, so initialising and collecting
 * consent act on shared state. The client receives an enablement lambda instead of a fixed flag.
 * That lambda reads configuration through a Lazy and asks the toggle on each call, so enablement
 * reflects the configuration at the moment it is checked.
 */
package com.zendemex.androidapp.di.modules

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.storage.SharedPrefsHelper
import com.zendemex.tracking.DataTrackingTrackingHelper
import com.zendemex.tracking.adjust.UserConsentActionProvider
import com.zendemex.tracking.datatracking.DataTrackingManager
import com.zendemex.tracking.firebase.events.FirebaseAnalyticsHelper
import com.zendemex.usercentrics.api.UsercentricsClientInitializer
import com.zendemex.usercentrics.api.UsercentricsConsentCollector
import com.zendemex.usercentrics.wrapper.UsercentricsClientWrapper

import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class UsercentricsModule {

    /**
     * The repository is held as Lazy, so it is only resolved the first time the lambda runs, and
     * each later call re-reads the usercentrics feature from the current configuration.
     */
    fun provideIsUsercentricsEnabled(
        configurationRepository: Lazy<ConfigurationRepository>,
        universalToggle: UniversalToggle,
    ): () -> Boolean = {
        universalToggle.isFeatureEnabled(configurationRepository.get().getConfiguration().features.usercentrics)
    }

    /**
     * One consent client for the whole app: it starts the SDK and collects and applies consent.
     */
    @Provides
    @Singleton
    @Suppress("LongParameterList")
    fun provideUsercentricsClientWrapper(
        sharedPrefsHelper: SharedPrefsHelper,
        trackingHelper: DataTrackingTrackingHelper,
        dataTrackingManager: DataTrackingManager,
        configurationRepository: Lazy<ConfigurationRepository>,
        universalToggle: UniversalToggle,
        firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
        userConsentActionProvider: UserConsentActionProvider,
    ): UsercentricsClientWrapper = UsercentricsClientWrapper(
        sharedPrefHelper = sharedPrefsHelper,
        trackingHelper = trackingHelper,
        dataTrackingManager = dataTrackingManager,
        isUsercentricsEnabled = provideIsUsercentricsEnabled(configurationRepository, universalToggle),
        firebaseAnalyticsHelper = firebaseAnalyticsHelper,
        userConsentActionProvider = userConsentActionProvider,
    )

    /**
     * Returns the singleton wrapper typed as the initializer, so code injecting this interface
     * shares the wrapper's state.
     */
    @Provides
    fun provideUsercentricsClientInitializer(wrapper: UsercentricsClientWrapper): UsercentricsClientInitializer =
        wrapper

    /**
     * Same singleton, typed as the consent collector.
     */
    @Provides
    fun provideUsercentricsConsentCollector(wrapper: UsercentricsClientWrapper): UsercentricsConsentCollector =
        wrapper
}
