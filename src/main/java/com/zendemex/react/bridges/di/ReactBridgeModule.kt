/*
 * Builds the singleton Hilt graph for React Native start-up. DefaultReactBridgeInitializer
 * receives the bridge map keyed by ExternalModule, the shared ReactBridgeFlag and
 * ReactNativeAuthInitializer. The auth initializer takes ReactNativeAuthRepository through
 * dagger.Lazy, so the auth repository and its registration with RepositoryRegistry happen only
 * when the initializer first asks for it. The auth and plan SharedModulesRepository objects are
 * singletons and are registered with RepositoryRegistry as soon as they are created. Features bind
 * navigation observers with @IntoMap; those observers reach DefaultReactNavigationHandler through
 * the multibound map, together with the DataUpdateReceiverHandler.
 */
package com.zendemex.react.bridges.di

import com.galtezo.externalnativemodules.ExternalModule
import com.galtezo.nativemodules.SharedModuleEventsPublisher
import com.galtezo.navigation.Navigation
import com.galtezo.repositories.AuthRepositorySchema
import com.galtezo.repositories.PlanRepositorySchema
import com.galtezo.repositories.RepositoryName
import com.galtezo.repositories.RepositoryRegistry
import com.galtezo.repositories.SharedModulesRepository
import com.zendemex.auth.api.AccessTokenRefresher
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.auth.api.domain.repository.AuthenticationPublisher
import com.zendemex.auth.api.domain.repository.AuthenticationSubscriber
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.performance.Tracer
import com.zendemex.react.api.DataUpdateReceiverHandler
import com.zendemex.react.api.JSNavObserver
import com.zendemex.react.api.ReactAppConfigRepository
import com.zendemex.react.api.ReactNavigationHandler
import com.zendemex.react.api.UpdateHandlerFactory
import com.zendemex.react.api.data.ReactNativePlanRepository
import com.zendemex.react.api.routes.NativeNavigationEvent
import com.zendemex.react.bridges.BridgeManagerProvider
import com.zendemex.react.bridges.DefaultReactBridgeInitializer
import com.zendemex.react.bridges.ReactNativeAuthInitializer
import com.zendemex.react.bridges.flag.ReactBridgeFlag
import com.zendemex.react.bridges.navigation.DefaultReactNavigationHandler
import com.zendemex.react.bridges.repository.DefaultReactNativePlanRepository
import com.zendemex.react.bridges.repository.ReactNativeAuthRepository
import com.zendemex.react.bridges.repository.ReactPlanLogoutBehaviour
import com.zendemex.usecase.repository.LogoutBehaviour
import dagger.Binds
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import dagger.multibindings.Multibinds
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers

/**
 * Wires the React Native start-up: the bridge initializer with its bridges, the auth and plan
 * repositories shared with JavaScript, and the JS-to-native navigation handler with the observers
 * features bind under [NativeNavigationEventKey].
 */
@Module
@InstallIn(SingletonComponent::class)
interface ReactBridgeModule {

    /** Features add their observers with @IntoMap @NativeNavigationEventKey; none is required. */
    @Multibinds
    fun jsNavObservers(): Map<NativeNavigationEvent, JSNavObserver>

    /**
     * Callers of ReactNativePlanRepository receive DefaultReactNativePlanRepository.
     * provideReactPlanLogoutBehaviour asks for the concrete class rather than the interface, so
     * rebinding the interface here would not change what the logout path clears.
     */
    @Binds
    fun bindReactNativePlanRepository(impl: DefaultReactNativePlanRepository): ReactNativePlanRepository

    companion object {
        /**
         * JavaScript follows the authentication the auth layer publishes.
         */
        @Provides
        fun provideAuthenticationSubscriber(publisher: AuthenticationPublisher): AuthenticationSubscriber =
            AuthenticationSubscriber { publisher.observeAuthentication() }

        /**
         * Unscoped, so each injection gets a new instance; the class holds no state and always
         * returns the same BridgeManager companion.
         */
        @Provides
        fun provideBridgeManagerProvider(): BridgeManagerProvider = BridgeManagerProvider()

        /**
         * Unscoped: each injection site gets its own new Navigation.
         */
        @Provides
        fun provideNavigation(): Navigation = Navigation()

        /**
         * Developer support follows the build's debug flag.
         */
        @Provides
        @Suppress("LongParameterList")
        fun provideDefaultReactBridgeInitializer(
            buildConfigProvider: BuildConfigProvider,
            tracer: Tracer,
            bridgeManagerProvider: BridgeManagerProvider,
            bridges: Map<ExternalModule, @JvmSuppressWildcards Any>,
            reactBridgeFlag: ReactBridgeFlag,
            reactNativeAuthInitializer: ReactNativeAuthInitializer,
            reactAppConfigRepository: ReactAppConfigRepository,
        ): DefaultReactBridgeInitializer = DefaultReactBridgeInitializer(
            buildConfigProvider.isDebug,
            tracer,
            bridgeManagerProvider,
            bridges,
            buildConfigProvider,
            reactBridgeFlag,
            reactNativeAuthInitializer,
            reactAppConfigRepository,
        )

        /**
         * Token reads and refreshes run on the IO dispatcher.
         */
        @Provides
        @Singleton
        fun provideReactNativeAuthInitializer(
            updateHandlerFactory: UpdateHandlerFactory,
            authenticationSubscriber: AuthenticationSubscriber,
            reactNativeAuthRepository: Lazy<ReactNativeAuthRepository>,
            accessTokenRepository: AccessTokenRepository,
            accessTokenRefresher: AccessTokenRefresher,
        ): ReactNativeAuthInitializer = ReactNativeAuthInitializer(
            updateHandlerFactory,
            authenticationSubscriber,
            reactNativeAuthRepository,
            accessTokenRepository,
            accessTokenRefresher,
            Dispatchers.IO,
        )

        /**
         * The "auth" repository starts signed out and is registered so JavaScript can read it.
         */
        @Provides
        @Singleton
        fun provideReactNativeAuthRepository(
            eventsPublisher: SharedModuleEventsPublisher,
            repositoryRegistry: RepositoryRegistry,
        ): ReactNativeAuthRepository = ReactNativeAuthRepository(
            SharedModulesRepository.Factory.create(
                repositoryName = RepositoryName.Auth,
                initialData = AuthRepositorySchema(),
                eventsPublisher = eventsPublisher,
                serializer = AuthRepositorySchema.serializer(),
            ).also(repositoryRegistry::registerRepository),
        )

        /**
         * The "plan" repository starts with no plan selected.
         */
        @Provides
        @Singleton
        fun providePlanSharedModulesRepository(
            eventsPublisher: SharedModuleEventsPublisher,
            repositoryRegistry: RepositoryRegistry,
        ): SharedModulesRepository<PlanRepositorySchema> = SharedModulesRepository.Factory.create(
            repositoryName = RepositoryName.Plan,
            initialData = PlanRepositorySchema(),
            eventsPublisher = eventsPublisher,
            serializer = PlanRepositorySchema.serializer(),
        ).also(repositoryRegistry::registerRepository)

        /**
         * Logging out clears the plan shared with JavaScript.
         */
        @Provides
        @IntoSet
        fun provideReactPlanLogoutBehaviour(repository: DefaultReactNativePlanRepository): LogoutBehaviour.Async =
            ReactPlanLogoutBehaviour(repository)

        @Provides
        fun provideReactNavigationHandler(
            observers: Map<NativeNavigationEvent, @JvmSuppressWildcards JSNavObserver>,
            dataUpdateReceiverHandler: DataUpdateReceiverHandler,
        ): ReactNavigationHandler = DefaultReactNavigationHandler(observers, dataUpdateReceiverHandler)
    }
}
