/*
 * Builds Salesforce Marketing Cloud's objects. The identification provider, in-app interactor, SDK
 * initializer and CRM system are singletons, and everything else is rebuilt on each injection. One
 * identification provider feeds the analytics params, the GDPR detector and the CRM system, so a
 * device id recorded once is seen by all of them. Several log and initialisation listeners report
 * to channel health with those params. The build decides between staging and live accounts and
 * sets the initializer's debug flag.
 */
package com.zendemex.comms.salesforce.di

import android.content.Context
import androidx.core.content.ContextCompat
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.comms.crm.analytics.ChannelHealthFeatureFlag
import com.zendemex.comms.crm.analytics.DefaultChannelHealthTracker
import com.zendemex.comms.crm.api.analytics.ChannelHealthTracker
import com.zendemex.country.api.CountryProvider
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.comms.crm.api.profile.CrmProfileRepository
import com.zendemex.comms.inapp.api.analytics.CrmInAppTracker
import com.zendemex.comms.pushnotifications.api.NotificationUiConfig
import com.zendemex.comms.pushnotifications.api.NotificationsParser
import com.zendemex.comms.pushnotifications.api.PushNotificationTokenProvider
import com.zendemex.comms.salesforce.SalesforceCrmIdentificationProvider
import com.zendemex.comms.salesforce.SalesforceCrmSystem
import com.zendemex.comms.salesforce.SalesforceFeatureToggle
import com.zendemex.comms.salesforce.SalesforcePendingIntentFactory
import com.zendemex.comms.salesforce.analytics.SalesforceAnalyticsParamsProvider
import com.zendemex.comms.salesforce.analytics.SalesforceInAppTracker
import com.zendemex.comms.salesforce.push.SalesforceNotificationsParser
import com.zendemex.tracking.HFAnalytics
import com.zendemex.comms.salesforce.configuration.DefaultRegionConfigurationProvider
import com.zendemex.comms.salesforce.gdpr.DefaultGdprBlockDetector
import com.zendemex.comms.salesforce.gdpr.FileManagementService
import com.zendemex.comms.salesforce.gdpr.GdprUnblocker
import com.zendemex.comms.salesforce.gdpr.api.GdprBlockedUserApi
import com.zendemex.comms.salesforce.gdpr.repository.GdprRepository
import com.zendemex.comms.salesforce.inapp.InAppMessageInitializerFeatureFlag
import com.zendemex.comms.salesforce.inapp.SalesforceInAppMessageInteractor
import com.zendemex.comms.salesforce.inbox.SalesforceInboxMessageMapper
import com.zendemex.comms.salesforce.inbox.SalesforceInboxMessagesHandler
import com.zendemex.comms.salesforce.initializer.SalesforceSdkInitializer
import com.zendemex.comms.salesforce.listener.SalesforceInitializationListener
import com.zendemex.comms.salesforce.listener.SalesforceMCLogListener
import com.zendemex.comms.salesforce.listener.SalesforceSdkLogListener
import com.zendemex.comms.salesforce.push.SalesforcePushNotificationHandler
import com.zendemex.comms.salesforce.uri.SalesforceInvalidUrlTracker
import com.zendemex.comms.salesforce.uri.SalesforceUriValidator
import com.zendemex.comms.salesforce.wrapper.SalesforceSdkWrapper
import com.zendemex.comms.salesforce.wrapper.UriWrapper
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.legacy.R
import com.zendemex.system.services.SystemHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Builds Salesforce Marketing Cloud's pieces: the SDK set up per country, its push, inbox and
 * in-app handlers, and the GDPR check that runs before the SDK starts.
 */
@Module
@InstallIn(SingletonComponent::class)
internal class SalesforceCrmProvidesModule {

    /** The channel-health events the CRM sends about its SDK (behind their own flag). */
    @Provides
    fun provideChannelHealthTracker(
        @FirebaseEventProcessor firebaseEventProcessor: TrackingEventProcessor,
        buildConfigProvider: BuildConfigProvider,
        customerRepository: CustomerRepository,
        countryProvider: CountryProvider,
        systemHelper: SystemHelper,
        channelHealthFeatureFlag: ChannelHealthFeatureFlag,
    ): ChannelHealthTracker = DefaultChannelHealthTracker(
        firebaseEventProcessor, buildConfigProvider, customerRepository, countryProvider, systemHelper, channelHealthFeatureFlag,
    )

    /**
     * Unscoped: a new toggle on each injection, and it reads the flag again on each isEnabled
     * call.
     */
    @Provides
    fun provideSalesforceFeatureToggle(featureFlagProvider: FeatureFlagProvider) = SalesforceFeatureToggle(featureFlagProvider)

    /**
     * One flag type gates in-app setup, and it is handed to both the in-app interactor and the SDK
     * initializer.
     */
    @Provides
    fun provideInAppMessageInitializerFeatureFlag(featureFlagProvider: FeatureFlagProvider) =
        InAppMessageInitializerFeatureFlag(featureFlagProvider)

    /**
     * Must stay a singleton: the device id lives in the instance, so a fresh one would report a
     * null id until recordDeviceId is called on it.
     */
    @Provides
    @Singleton
    fun provideSalesforceCrmIdentificationProvider(wrapper: SalesforceSdkWrapper) = SalesforceCrmIdentificationProvider(wrapper)

    /**
     * Takes the concrete singleton so the params share its recorded device id; until one is
     * recorded, device_id is an empty string.
     */
    @Provides
    fun provideSalesforceAnalyticsParamsProvider(identificationProvider: SalesforceCrmIdentificationProvider) =
        SalesforceAnalyticsParamsProvider(identificationProvider)

    /**
     * Binds the app's CrmInAppTracker to the Salesforce tracker, so in-app events go to Firebase.
     */
    @Provides
    fun provideCrmInAppTracker(hfAnalytics: HFAnalytics): CrmInAppTracker = SalesforceInAppTracker(hfAnalytics)

    /**
     * Silent-push open data is handled by the Salesforce parser, built on the application context.
     */
    @Provides
    fun provideNotificationsParser(@ApplicationContext context: Context): NotificationsParser = SalesforceNotificationsParser(context)

    /**
     * The colour is resolved from the application context's resources each time this runs; the
     * icon is passed as a drawable resource id.
     */
    @Provides
    fun provideNotificationUiConfig(@ApplicationContext context: Context) = NotificationUiConfig(
        icon = R.drawable.ic_notification_small,
        statusBarColor = ContextCompat.getColor(context, R.color.notification_status_bar),
    )

    /**
     * Any non-production build resolves staging accounts, and a production build resolves live
     * ones.
     */
    @Provides
    fun provideDefaultRegionConfigurationProvider(buildConfigProvider: BuildConfigProvider) =
        DefaultRegionConfigurationProvider(isStaging = !buildConfigProvider.isProductionBuild())

    /**
     * A singleton, because the same instance is also passed into the SDK initializer; it gets its
     * own pending-intent factory, which holds no state.
     */
    @Provides
    @Singleton
    fun provideSalesforceInAppMessageInteractor(
        wrapper: SalesforceSdkWrapper,
        tracker: CrmInAppTracker,
        notificationUiConfig: NotificationUiConfig,
        flag: InAppMessageInitializerFeatureFlag,
    ) = SalesforceInAppMessageInteractor(wrapper, tracker, SalesforcePendingIntentFactory(), notificationUiConfig, flag)

    /**
     * Debug logging follows the build config. The SDK log listener and the MC log listener both
     * report to channel health with the same params provider. The initializer gets the singleton
     * in-app interactor and the same in-app flag the interactor holds.
     */
    @Provides
    @Singleton
    fun provideSalesforceSdkInitializer(
        buildConfigProvider: BuildConfigProvider,
        channelHealthTracker: ChannelHealthTracker,
        paramsProvider: SalesforceAnalyticsParamsProvider,
        wrapper: SalesforceSdkWrapper,
        notificationUiConfig: NotificationUiConfig,
        inAppMessageInteractor: SalesforceInAppMessageInteractor,
        flag: InAppMessageInitializerFeatureFlag,
    ) = SalesforceSdkInitializer(
        SalesforcePendingIntentFactory(),
        buildConfigProvider.isDebug,
        SalesforceSdkLogListener(channelHealthTracker, paramsProvider),
        SalesforceMCLogListener(channelHealthTracker, paramsProvider),
        wrapper,
        notificationUiConfig,
        inAppMessageInteractor,
        flag,
    )

    /**
     * Unscoped: each injection builds a new detector with its own unblocker and repository. The
     * unblocker's first argument is true outside production builds, and it gets file management
     * over the application context.
     */
    @Provides
    fun provideDefaultGdprBlockDetector(
        @ApplicationContext context: Context,
        api: GdprBlockedUserApi,
        customerRepository: CustomerRepository,
        buildConfigProvider: BuildConfigProvider,
        systemHelper: SystemHelper,
        identificationProvider: SalesforceCrmIdentificationProvider,
        userSessionState: UserSessionState,
        featureFlagProvider: FeatureFlagProvider,
        paramsProvider: SalesforceAnalyticsParamsProvider,
        channelHealthTracker: ChannelHealthTracker,
    ) = DefaultGdprBlockDetector(
        GdprUnblocker(!buildConfigProvider.isProductionBuild(), FileManagementService(context), context),
        GdprRepository(api),
        customerRepository,
        buildConfigProvider,
        systemHelper,
        identificationProvider,
        userSessionState,
        featureFlagProvider,
        paramsProvider,
        channelHealthTracker,
    )

    /**
     * Takes the concrete region provider, the singleton initializer, the identification provider
     * and the GDPR detector; its initialisation listener is created here rather than injected.
     */
    @Provides
    @Singleton
    fun provideSalesforceCrmSystem(
        @ApplicationContext context: Context,
        regionConfigurationProvider: DefaultRegionConfigurationProvider,
        notificationUiConfig: NotificationUiConfig,
        crmProfileRepository: CrmProfileRepository,
        initializer: SalesforceSdkInitializer,
        wrapper: SalesforceSdkWrapper,
        identificationProvider: SalesforceCrmIdentificationProvider,
        gdprBlockDetector: DefaultGdprBlockDetector,
        toggle: SalesforceFeatureToggle,
        channelHealthTracker: ChannelHealthTracker,
        paramsProvider: SalesforceAnalyticsParamsProvider,
    ) = SalesforceCrmSystem(
        context,
        regionConfigurationProvider,
        notificationUiConfig,
        crmProfileRepository,
        initializer,
        wrapper,
        identificationProvider,
        gdprBlockDetector,
        toggle,
        SalesforceInitializationListener(channelHealthTracker, paramsProvider),
    )

    /**
     * Built anew on each injection, but it shares the singleton initializer and token provider,
     * and the same toggle and channel-health params as the rest of the CRM.
     */
    @Provides
    fun provideSalesforcePushNotificationHandler(
        wrapper: SalesforceSdkWrapper,
        initializer: SalesforceSdkInitializer,
        tokenProvider: PushNotificationTokenProvider,
        notificationsParser: NotificationsParser,
        toggle: SalesforceFeatureToggle,
        paramsProvider: SalesforceAnalyticsParamsProvider,
        channelHealthTracker: ChannelHealthTracker,
    ) = SalesforcePushNotificationHandler(wrapper, initializer, tokenProvider, notificationsParser, toggle, paramsProvider, channelHealthTracker)

    /**
     * The mapper, URI validator and invalid-URL tracker are created fresh for each handler; the
     * validator is built from the build's brand.
     */
    @Provides
    fun provideSalesforceInboxMessagesHandler(
        wrapper: SalesforceSdkWrapper,
        paramsProvider: SalesforceAnalyticsParamsProvider,
        channelHealthTracker: ChannelHealthTracker,
        buildConfigProvider: BuildConfigProvider,
    ) = SalesforceInboxMessagesHandler(
        wrapper,
        SalesforceInboxMessageMapper(),
        paramsProvider,
        channelHealthTracker,
        SalesforceInvalidUrlTracker(SalesforceUriValidator(buildConfigProvider.brand), UriWrapper(), channelHealthTracker, paramsProvider),
    )
}
