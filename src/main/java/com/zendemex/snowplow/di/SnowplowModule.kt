/*
 * Wires Snowplow tracking into the app-wide component. The remote-config-backed configuration
 * feeds both the initializer and the consent tracker, and the global entities feed the one helper.
 * That helper is then handed out under several interfaces. Only DefaultSnowplowHelper is scoped;
 * every other provider constructs new objects on each injection. The mappers and SnowplowWrapper
 * are created inline rather than injected.
 */
package com.zendemex.snowplow.di

import android.content.Context
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.remoteconfig.api.RemoteConfigService
import com.zendemex.snowplow.DefaultSnowplowHelper
import com.zendemex.snowplow.DefaultSnowplowInitializer
import com.zendemex.snowplow.DefaultSnowplowTrackingSettings
import com.zendemex.snowplow.SnowplowConsentTracker
import com.zendemex.snowplow.SnowplowWrapper
import com.zendemex.snowplow.api.SnowplowDeepLinkTracker
import com.zendemex.snowplow.api.SnowplowHelper
import com.zendemex.snowplow.api.SnowplowInitializer
import com.zendemex.snowplow.api.SnowplowTrackingSettings
import com.zendemex.snowplow.domain.GetEnhancedConsentEvent
import com.zendemex.snowplow.domain.GetSnowplowConfiguration
import com.zendemex.snowplow.domain.GetSnowplowGlobalEntities
import com.zendemex.snowplow.domain.mapper.SnowplowPlanEntityMapper
import com.zendemex.snowplow.domain.mapper.SnowplowShopEntityMapper
import com.zendemex.snowplow.domain.mapper.SnowplowUserEntityMapper
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.tracking.snowplow.entities.SnowplowDefaultEntitiesParamsProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal object SnowplowModule {

    /**
     * Unscoped, so the initializer and the consent tracker each get their own
     * GetSnowplowConfiguration over the injected RemoteConfigService.
     */
    @Provides
    fun provideGetSnowplowConfiguration(remoteConfigService: RemoteConfigService) = GetSnowplowConfiguration(remoteConfigService)

    /**
     * The plan and user entity mappers are constructed here, not injected, so replacing them means
     * editing this method rather than adding a binding.
     */
    @Provides
    fun provideGetSnowplowGlobalEntities(
        customerRepository: CustomerRepository,
        getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
        paramsProvider: SnowplowDefaultEntitiesParamsProvider,
        userSessionState: UserSessionState,
    ) = GetSnowplowGlobalEntities(
        customerRepository,
        getCurrentSubscriptionUseCase,
        SnowplowPlanEntityMapper(),
        paramsProvider,
        SnowplowUserEntityMapper(),
        userSessionState,
    )

    /**
     * One helper for the app: it owns the tracker.
     */
    @Provides
    @Singleton
    fun provideDefaultSnowplowHelper(
        @ApplicationContext context: Context,
        buildConfigProvider: BuildConfigProvider,
        paramsProvider: SnowplowDefaultEntitiesParamsProvider,
        getGlobalEntities: GetSnowplowGlobalEntities,
    ) = DefaultSnowplowHelper(
        context,
        buildConfigProvider.isProductionBuild(),
        paramsProvider,
        SnowplowShopEntityMapper(),
        SnowplowWrapper(),
        getGlobalEntities,
    )

    /**
     * Binds the scoped DefaultSnowplowHelper as SnowplowHelper, so initialization, consent and
     * general tracking all reach the same instance.
     */
    @Provides
    fun provideSnowplowHelper(helper: DefaultSnowplowHelper): SnowplowHelper = helper

    /**
     * The deep-link tracker is that same helper instance, not a separate object.
     */
    @Provides
    fun provideSnowplowDeepLinkTracker(helper: DefaultSnowplowHelper): SnowplowDeepLinkTracker = helper

    /**
     * The initializer receives the helper through the SnowplowHelper binding above, that is, the
     * singleton.
     */
    @Provides
    fun provideSnowplowInitializer(
        featureFlagProvider: FeatureFlagProvider,
        getSnowplowConfiguration: GetSnowplowConfiguration,
        snowplowHelper: SnowplowHelper,
    ): SnowplowInitializer = DefaultSnowplowInitializer(featureFlagProvider, getSnowplowConfiguration, snowplowHelper)

    /**
     * Builds a new consent tracker with a fresh GetEnhancedConsentEvent on each injection. The
     * settings object, its initializer and its consent tracker all share the singleton helper.
     */
    @Provides
    fun provideSnowplowTrackingSettings(
        snowplowInitializer: SnowplowInitializer,
        snowplowHelper: SnowplowHelper,
        getSnowplowConfiguration: GetSnowplowConfiguration,
    ): SnowplowTrackingSettings = DefaultSnowplowTrackingSettings(
        snowplowInitializer,
        snowplowHelper,
        SnowplowConsentTracker(getSnowplowConfiguration, GetEnhancedConsentEvent(), snowplowHelper),
    )
}
