/*
 * Central Hilt wiring for the React bridge layer in the singleton component. @Binds methods map
 * API interfaces to their default implementations. @IntoMap entries, keyed by ExternalModuleKey,
 * gather bridge objects into a map of Any keyed by ExternalModule, where a consumer can look up
 * the native object for each external module. The companion object supplies what cannot come from
 * constructor injection: a new ReactNativeViewLoader, the EventStream object, and singleton bridge
 * flag, repository registry and events publisher that LoyaltyModule and
 * ReactAppConfigRepositoryModule depend on.
 */
package com.zendemex.react.bridges.di

import com.zendemex.react.api.DataUpdateReceiverHandler
import com.zendemex.react.api.EventStream
import com.zendemex.react.api.IsReactBridgeInitialized
import com.zendemex.react.api.ReactBelowMinimumObservable
import com.zendemex.react.api.ReactBridgeInitializer
import com.zendemex.react.api.ReactDeeplinkNavigation
import com.zendemex.react.api.ReactEventPublisher
import com.zendemex.react.api.ReactNavigationBarVisibility
import com.zendemex.react.api.ReactViewLoader
import com.zendemex.react.api.UpdateHandlerFactory
import com.zendemex.react.bridges.DefaultIsReactBridgeInitialized
import com.zendemex.react.bridges.DefaultReactBridgeInitializer
import com.zendemex.react.bridges.analytics.AnalyticsBridge
import com.zendemex.react.bridges.deeplink.DefaultReactDeeplinkNavigation
import com.zendemex.react.bridges.errorReporter.ErrorReporterBridge
import com.zendemex.react.bridges.events.DefaultDataUpdateReceiverHandler
import com.zendemex.react.bridges.events.DefaultEventStream
import com.zendemex.react.bridges.events.DefaultReactEventPublisher
import com.zendemex.react.bridges.events.DefaultUpdateHandlerFactory
import com.zendemex.react.bridges.events.DefaultWritableNativeMapper
import com.zendemex.react.bridges.events.ReactNativeWritableMapWrapperFactory
import com.zendemex.react.bridges.events.WritableMapWrapperFactory
import com.zendemex.react.bridges.events.WritableNativeMapper
import com.zendemex.react.bridges.experimentation.ExperimentationBridge
import com.zendemex.react.bridges.featurecontent.FeatureContentBridge
import com.zendemex.react.bridges.featureflag.FeatureFlagBridge
import com.zendemex.react.bridges.flag.ReactBridgeFlag
import com.zendemex.react.bridges.navigatonbar.DefaultReactBelowMinimumObservable
import com.zendemex.react.bridges.navigatonbar.DefaultReactNavigationBarVisibility
import com.zendemex.react.bridges.performance.PerformanceBridge
import com.zendemex.react.bridges.recipeshare.RecipeShareUrlBridge
import com.zendemex.react.bridges.view.DefaultReactViewLoader
import com.galtezo.ReactNativeViewLoader
import com.galtezo.nativemodules.SharedModuleEventsPublisher
import com.galtezo.navigation.Navigation
import com.galtezo.repositories.RepositoryRegistry
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import javax.inject.Singleton
import com.galtezo.externalnativemodules.ExternalModule

@Module
@InstallIn(SingletonComponent::class)
interface ReactModule {
    @Binds
    fun bindReactViewLoader(defaultReactViewLoader: DefaultReactViewLoader): ReactViewLoader

    @Binds
    fun bindEventStream(defaultEventStream: DefaultEventStream): EventStream

    @Binds
    fun bindReactEventPublisher(defaultReactEventPublisher: DefaultReactEventPublisher): ReactEventPublisher

    @Binds
    fun bindReactBelowMinimumObservable(reactBelowMinimumObservable: DefaultReactBelowMinimumObservable): ReactBelowMinimumObservable

    @Binds
    @IntoMap
    @ExternalModuleKey(ExternalModule.featureToggle)
    fun bindFeatureToggleBridge(featureFlagBridge: FeatureFlagBridge): Any

    @Binds
    @IntoMap
    @ExternalModuleKey(ExternalModule.featureContent)
    fun bindFeatureContentBridge(featureContentBridge: FeatureContentBridge): Any

    @Binds
    fun bindReactNavigationBarVisibility(reactNavigationBarVisibility: DefaultReactNavigationBarVisibility): ReactNavigationBarVisibility

    @Binds
    fun providesReactBridgeInitializer(defaultReactBridgeInitializer: DefaultReactBridgeInitializer): ReactBridgeInitializer

    @Binds
    fun bindUpdateHandlerFactory(defaultUpdateHandlerFactory: DefaultUpdateHandlerFactory): UpdateHandlerFactory

    /**
     * Code that builds writable maps gets ReactNativeWritableMapWrapperFactory through the
     * WritableMapWrapperFactory interface.
     */
    @Binds
    fun bindWritableMapWrapperFactory(
        factory: ReactNativeWritableMapWrapperFactory
    ): WritableMapWrapperFactory

    @Binds
    @IntoMap
    @ExternalModuleKey(ExternalModule.experimentation)
    fun bindExperimentationBridge(experimentationBridge: ExperimentationBridge): Any

    @Binds
    fun bindWritableNativeMapper(
        defaultWritableNativeMapper: DefaultWritableNativeMapper
    ): WritableNativeMapper

    @Binds
    @IntoMap
    @ExternalModuleKey(ExternalModule.analytics)
    fun bindAnalyticsBridge(
        analyticsBridge: AnalyticsBridge
    ): Any

    @Binds
    @IntoMap
    @ExternalModuleKey(ExternalModule.performanceTracker)
    fun bindPerformanceBridge(
        performanceBridge: PerformanceBridge
    ): Any

    @Binds
    @IntoMap
    @ExternalModuleKey(ExternalModule.errorReporter)
    fun bindErrorReporterBridge(
        errorReporterBridge: ErrorReporterBridge
    ): Any

    @Binds
    @IntoMap
    @ExternalModuleKey(ExternalModule.sharedURLs)
    fun bindRecipeShareUrlHandlerBridge(
        recipeShareUrlBridge: RecipeShareUrlBridge
    ): Any

    companion object {
        @Provides
        fun provideReactNativeViewLoader(): ReactNativeViewLoader = ReactNativeViewLoader()

        /**
         * Returns the com.galtezo EventStream object itself. The fully qualified names keep it
         * apart from the com.zendemex EventStream interface bound above.
         */
        @Provides
        fun providesEventStream(): com.galtezo.events.EventStream =
            com.galtezo.events.EventStream

        /**
         * Every consumer, including each IsReactBridgeInitialized created below, shares this one
         * ReactBridgeFlag instance.
         */
        @Provides
        @Singleton
        fun provideReactBridgeFlag(): ReactBridgeFlag = ReactBridgeFlag()

        /**
         * Unscoped, so each injection may build a new wrapper, but all wrappers read the same
         * singleton flag.
         */
        @Provides
        fun provideIsReactBridgeInitialized(
            reactBridgeFlag: ReactBridgeFlag
        ): IsReactBridgeInitialized = DefaultIsReactBridgeInitialized(
            reactBridgeFlag
        )

        /**
         * One registry serves the app, and LoyaltyModule registers its repositories into this
         * instance.
         */
        @Provides
        @Singleton
        fun provideRepositoryRegistry(): RepositoryRegistry =
            RepositoryRegistry()

        /**
         * One publisher is passed to every SharedModulesRepository created in LoyaltyModule and
         * ReactAppConfigRepositoryModule.
         */
        @Provides
        @Singleton
        fun provideSharedModuleEventsPublisher(): SharedModuleEventsPublisher =
            SharedModuleEventsPublisher()

        /**
         * The handler is a singleton, so the unscoped UpdateHandlerFactory is resolved once and
         * kept by that one handler.
         */
        @Provides
        @Singleton
        fun provideDataUpdateReceiverManager(
            factory: UpdateHandlerFactory
        ): DataUpdateReceiverHandler = DefaultDataUpdateReceiverHandler(
            factory
        )

        /**
         * Wraps the injected Navigation in DefaultReactDeeplinkNavigation, without a scope, for
         * each request.
         */
        @Provides
        fun provideReactDeeplinkNavigation(
            navigation: Navigation
        ): ReactDeeplinkNavigation = DefaultReactDeeplinkNavigation(
            navigation
        )
    }
}
