/*
 * Wires the analytics pipeline into the app-wide Hilt component. The abstract @Binds methods map
 * each interface to its concrete class, and each destination qualifier of TrackingEventProcessor
 * to its own processor. The companion's @Provides methods build the objects that need arguments or
 * lambdas. HFAnalytics, TrackingDataCollector, WorkManager, both trackers built here and
 * AdjustWrapper are @Singleton and shared; the other provided objects are created anew on each
 * injection. Several providers close over CountryProvider and CustomerRepository instead of
 * copying their values, so country, locale and customer id follow later changes.
 */
package com.zendemex.tracking.di

import android.content.Context
import androidx.work.WorkManager
import com.google.gson.Gson
import com.zendemex.comms.pushnotifications.api.PushNotificationTokenProvider
import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.remoteconfig.api.RemoteConfigService
import com.zendemex.snowplow.api.SnowplowHelper
import com.zendemex.storage.SharedPrefsHelper
import com.zendemex.tracking.AnalyticsEventValidatorChain
import com.zendemex.tracking.AnalyticsTrackingSettings
import com.zendemex.tracking.DefaultHFAnalytics
import com.zendemex.tracking.DefaultScreenNameTracker
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.provider.DefaultScreenNameProvider
import com.zendemex.tracking.provider.ScreenNameProvider
import com.zendemex.tracking.TrackingDataCollector
import com.zendemex.tracking.UserAttributesValidator
import com.zendemex.tracking.UserAttributesValidatorImpl
import com.zendemex.tracking.adjust.AdjustParamsProvider
import com.zendemex.tracking.adjust.AdjustTracker
import com.zendemex.tracking.adjust.AdjustWrapper
import com.zendemex.tracking.adjust.IsUserInEEACountries
import com.zendemex.tracking.adjust.UserConsentActionProvider
import com.zendemex.tracking.adjust.internal.AdjustInternalTrackingHelper
import com.zendemex.tracking.events.processor.AdjustEventProcessor
import com.zendemex.tracking.events.processor.AdjustTrackingEventProcessor
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.FirebaseTrackingEventProcessor
import com.zendemex.tracking.events.processor.MCIEventProcessor
import com.zendemex.tracking.events.processor.MCITrackingEventProcessor
import com.zendemex.tracking.events.processor.SnowplowEventProcessor
import com.zendemex.tracking.events.processor.SnowplowTrackingEventProcessor
import com.zendemex.tracking.events.processor.StatsigEventProcessor
import com.zendemex.tracking.events.processor.StatsigTrackingEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.firebase.events.FirebaseAnalyticsHelper
import com.zendemex.tracking.firebase.events.FirebaseParamsProvider
import com.zendemex.tracking.mci.data.MCIApi
import com.zendemex.tracking.snowplow.SnowplowTracker
import com.zendemex.tracking.snowplow.entities.SnowplowEventContextEntityMapper
import com.zendemex.tracking.snowplow.entities.SnowplowEventSpecificationsEntityMapper
import com.zendemex.tracking.snowplow.events.SnowplowEventMapper
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.experimentation.UniversalToggle
import dagger.Binds
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The analytics pipeline: [HFAnalytics], its trackers, and one [TrackingEventProcessor] per
 * destination qualifier.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class TrackingProvidersModule {

    @Binds
    abstract fun bindScreenNameProvider(provider: DefaultScreenNameProvider): ScreenNameProvider

    @Binds
    abstract fun bindScreenNameTracker(tracker: DefaultScreenNameTracker): ScreenNameTracker

    /**
     * Each qualifier picks the processor for one destination. This module binds no unqualified
     * TrackingEventProcessor, so an injection point has to name the qualifier of its destination.
     */
    @Binds
    @FirebaseEventProcessor
    abstract fun bindFirebaseEventProcessor(processor: FirebaseTrackingEventProcessor): TrackingEventProcessor

    @Binds
    @AdjustEventProcessor
    abstract fun bindAdjustEventProcessor(processor: AdjustTrackingEventProcessor): TrackingEventProcessor

    @Binds
    @SnowplowEventProcessor
    abstract fun bindSnowplowEventProcessor(processor: SnowplowTrackingEventProcessor): TrackingEventProcessor

    @Binds
    @StatsigEventProcessor
    abstract fun bindStatsigEventProcessor(processor: StatsigTrackingEventProcessor): TrackingEventProcessor

    @Binds
    @MCIEventProcessor
    abstract fun bindMCIEventProcessor(processor: MCITrackingEventProcessor): TrackingEventProcessor

    companion object {
        /**
         * One DefaultHFAnalytics serves the whole app, so every processor and
         * AdjustInternalTrackingHelper send through the same instance.
         */
        @Provides
        @Singleton
        fun provideHFAnalytics(): HFAnalytics = DefaultHFAnalytics()

        @Provides
        @Singleton
        fun provideTrackingDataCollector(@ApplicationContext context: Context): TrackingDataCollector =
            TrackingDataCollector(SharedPrefsHelper(context, TRACKING_PREFERENCES, Gson()))

        /**
         * WorkManager.getInstance expects WorkManager to be initialised already, either by its
         * default initializer or by the app; this provider does not initialise it.
         */
        @Provides
        @Singleton
        fun provideWorkManager(@ApplicationContext context: Context): WorkManager = WorkManager.getInstance(context)

        /**
         * Built from the Retrofit the graph supplies, so MCIApi's relative path resolves against
         * that Retrofit's base URL.
         */
        @Provides
        fun provideMCIApi(retrofit: Retrofit): MCIApi = retrofit.create(MCIApi::class.java)

        /**
         * Not scoped: each injection gets a new validator over the same remote config and feature
         * flag sources.
         */
        @Provides
        fun provideUserAttributesValidator(
            remoteConfigService: RemoteConfigService,
            featureFlagProvider: FeatureFlagProvider,
        ): UserAttributesValidator = UserAttributesValidatorImpl(remoteConfigService, featureFlagProvider)

        /**
         * Firebase events carry the country, the customer's locale (or the country's) and whether a
         * customer is signed in.
         */
        @Provides
        fun provideFirebaseParamsProvider(
            trackingDataCollector: TrackingDataCollector,
            countryProvider: CountryProvider,
            customerRepository: CustomerRepository,
        ): FirebaseParamsProvider = FirebaseParamsProvider(
            trackingDataCollector,
            { countryProvider.getCountry().code },
            { customerRepository.readCustomer().locale.ifEmpty { countryProvider.getCountry().language } },
            { customerRepository.readCustomer().id.isNotEmpty() },
        )

        /**
         * The singleton tracker keeps the one unscoped FirebaseParamsProvider it was built with.
         * Values still stay current, because that provider calls its lambdas on every event.
         */
        @Provides
        @Singleton
        fun provideFirebaseTracker(
            @ApplicationContext context: Context,
            validatorChain: AnalyticsEventValidatorChain,
            firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
            firebaseParamsProvider: FirebaseParamsProvider,
        ): FirebaseTracker = FirebaseTracker(context, validatorChain, firebaseAnalyticsHelper, firebaseParamsProvider)

        /**
         * Not scoped: each injection gets a new SnowplowEventMapper.
         */
        @Provides
        fun provideSnowplowEventMapper(): SnowplowEventMapper = SnowplowEventMapper()

        @Provides
        @Singleton
        fun provideSnowplowTracker(
            @ApplicationContext context: Context,
            validatorChain: AnalyticsEventValidatorChain,
            eventMapper: SnowplowEventMapper,
            snowplowHelper: SnowplowHelper,
            eventContextEntityMapper: SnowplowEventContextEntityMapper,
            eventSpecsEntityMapper: SnowplowEventSpecificationsEntityMapper,
        ): SnowplowTracker = SnowplowTracker(
            context, validatorChain, eventMapper, snowplowHelper, eventContextEntityMapper, eventSpecsEntityMapper,
        )

        /**
         * Country code and customer id are lambdas, called each time AdjustParamsProvider asks, so
         * a login or country change after injection is seen. Unlike the Firebase locale, no
         * fallback applies, and an empty id is passed as it is.
         */
        @Provides
        fun provideAdjustParamsProvider(
            countryProvider: CountryProvider,
            customerRepository: CustomerRepository,
            trackingDataCollector: TrackingDataCollector,
        ): AdjustParamsProvider = AdjustParamsProvider(
            { countryProvider.getCountry().code },
            { customerRepository.readCustomer().id },
            trackingDataCollector,
        )

        /**
         * ConfigurationRepository arrives as Lazy and is first fetched inside the last lambda,
         * when AdjustWrapper calls it, not when the wrapper is built. getConfiguration and the
         * toggle check run again on every call.
         */
        @Provides
        @Singleton
        fun provideAdjustWrapper(
            trackingDataCollector: TrackingDataCollector,
            pushNotificationTokenProvider: PushNotificationTokenProvider,
            adjustInternalTrackingHelper: AdjustInternalTrackingHelper,
            isUserInEEACountries: IsUserInEEACountries,
            userConsentActionProvider: UserConsentActionProvider,
            firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
            universalToggle: UniversalToggle,
            configurationRepository: Lazy<ConfigurationRepository>,
        ): AdjustWrapper = AdjustWrapper(
            trackingDataCollector,
            pushNotificationTokenProvider,
            adjustInternalTrackingHelper,
            isUserInEEACountries,
            userConsentActionProvider,
            firebaseAnalyticsHelper,
            // The consent banner (Usercentrics) delays Adjust's first session while it is switched on.
            { universalToggle.isFeatureEnabled(configurationRepository.get().getConfiguration().features.usercentrics) },
        )

        /**
         * Not scoped: each injection makes a new AnalyticsTrackingSettings over the injected
         * AdjustTracker and the singleton HFAnalytics.
         */
        @Provides
        fun provideAnalyticsTrackingSettings(
            @ApplicationContext context: Context,
            adjustTracker: AdjustTracker,
            hfAnalytics: HFAnalytics,
        ): AnalyticsTrackingSettings = AnalyticsTrackingSettings(context, adjustTracker, hfAnalytics)

        /**
         * Name of the preferences file behind TrackingDataCollector. Changing it starts from an
         * empty store and leaves the old file's data unread.
         */
        private const val TRACKING_PREFERENCES = "tracking_data"
    }
}
