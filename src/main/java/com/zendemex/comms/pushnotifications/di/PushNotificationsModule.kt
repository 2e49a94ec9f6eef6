/*
 * Hilt bindings for push. The PushNotificationHandler set is declared empty, so any CRM module can
 * add to it. The feature interactor and token provider are bound to their singleton defaults. The
 * analytics tracker, repository and channels interactor are built by hand. The repository combines
 * the system's notification manager, the disk copy, remote and local channel sources, and a state
 * calculator. The channels interactor receives that repository and the push feature interactor,
 * and both are singletons.
 */
package com.zendemex.comms.pushnotifications.di

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.comms.crm.api.CrmIdentificationProvider
import com.zendemex.comms.pushnotifications.DefaultPushNotificationsFeatureInteractor
import com.zendemex.comms.pushnotifications.analytics.DefaultPushAnalyticsTracker
import com.zendemex.comms.pushnotifications.api.PushNotificationHandler
import com.zendemex.comms.pushnotifications.api.PushNotificationTokenProvider
import com.zendemex.comms.pushnotifications.api.PushNotificationsFeatureInteractor
import com.zendemex.comms.pushnotifications.api.analytics.PushAnalyticsTracker
import com.zendemex.comms.pushnotifications.api.channels.NotificationChannelsInteractor
import com.zendemex.comms.pushnotifications.channels.DefaultNotificationChannelsInteractor
import com.zendemex.comms.pushnotifications.channels.SystemNotificationChannelsWrapper
import com.zendemex.comms.pushnotifications.channels.data.DiskNotificationChannelsDataSource
import com.zendemex.comms.pushnotifications.channels.data.LocalNotificationChannelsDataSource
import com.zendemex.comms.pushnotifications.channels.data.NotificationChannelsRepository
import com.zendemex.comms.pushnotifications.channels.data.NotificationChannelsStateCalculator
import com.zendemex.comms.pushnotifications.channels.data.RemoteNotificationChannelsDataSource
import com.zendemex.comms.pushnotifications.token.DefaultPushNotificationTokenProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.remoteconfig.api.RemoteConfigService
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.events.processor.MCIEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.Multibinds
import javax.inject.Singleton

/**
 * CRMs that send push messages join by adding a [PushNotificationHandler] to the set.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class PushNotificationsModule {

    /**
     * Declaring the set lets it be injected even when no module contributes a handler; it is then
     * empty, and every push message goes unclaimed.
     */
    @Multibinds
    abstract fun pushNotificationHandlers(): Set<PushNotificationHandler>

    @Binds
    abstract fun bindPushNotificationsFeatureInteractor(
        interactor: DefaultPushNotificationsFeatureInteractor,
    ): PushNotificationsFeatureInteractor

    /**
     * Binding to the singleton means every consumer reads the same token subject and the same
     * stored token.
     */
    @Binds
    abstract fun bindPushNotificationTokenProvider(provider: DefaultPushNotificationTokenProvider): PushNotificationTokenProvider

    companion object {
        /**
         * Unscoped: each injection builds a new tracker, and the MCI-qualified processor is the
         * one used for push events.
         */
        @Provides
        fun providePushAnalyticsTracker(
            hfAnalytics: HFAnalytics,
            @MCIEventProcessor mciEventProcessor: TrackingEventProcessor,
            crmIdentificationProvider: CrmIdentificationProvider,
        ): PushAnalyticsTracker = DefaultPushAnalyticsTracker(hfAnalytics, mciEventProcessor, crmIdentificationProvider)

        /**
         * One repository for the app: it holds the channels' state.
         */
        @Provides
        @Singleton
        fun provideNotificationChannelsRepository(
            @ApplicationContext context: Context,
            configurationRepository: ConfigurationRepository,
            universalToggle: UniversalToggle,
            stringProvider: StringProvider,
            featureFlagProvider: FeatureFlagProvider,
            remoteConfigService: RemoteConfigService,
        ): NotificationChannelsRepository = NotificationChannelsRepository(
            SystemNotificationChannelsWrapper(NotificationManagerCompat.from(context)),
            DiskNotificationChannelsDataSource(context),
            RemoteNotificationChannelsDataSource(
                configurationRepository, universalToggle, stringProvider, featureFlagProvider, remoteConfigService,
            ),
            LocalNotificationChannelsDataSource(stringProvider),
            NotificationChannelsStateCalculator(),
        )

        /**
         * Built from the shared repository and the singleton push interactor; scoping it means
         * init, reload and clear all act on one instance.
         */
        @Provides
        @Singleton
        fun provideNotificationChannelsInteractor(
            repository: NotificationChannelsRepository,
            pushNotificationsFeatureInteractor: PushNotificationsFeatureInteractor,
            userSessionState: UserSessionState,
            customerRepository: CustomerRepository,
            configurationRepository: ConfigurationRepository,
            universalToggle: UniversalToggle,
        ): NotificationChannelsInteractor = DefaultNotificationChannelsInteractor(
            repository, pushNotificationsFeatureInteractor, userSessionState, customerRepository, configurationRepository, universalToggle,
        )
    }
}
