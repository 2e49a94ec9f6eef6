/*
 * Wires the subscription data layer into Hilt's singleton component. One
 * DefaultCustomerSubscriptionRepository is built from two remote data sources, created here around
 * the two APIs with a shared preset updater, plus the singleton memory data source and other
 * injected helpers. That same instance is handed out as both reload use cases.
 * DefaultMultipleSubscriptionRepository is a separate singleton, exposed under its interface and
 * as a synchronous logout behaviour. The remaining use cases are unscoped and rebuilt on each
 * injection.
 */
package com.zendemex.subscription.di

import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.calendar.DateTimeUtils
import com.zendemex.data.subscription.datasource.MemorySubscriptionDataSource
import com.zendemex.data.subscription.datasource.MultipleSubscriptionMemoryDataSource
import com.zendemex.data.subscription.datasource.SubscriptionPresetUpdater
import com.zendemex.data.subscription.mapper.SubscriptionMapper
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.react.api.data.ReactNativePlanRepository
import com.zendemex.storage.cache.MapCache
import com.zendemex.subscription.DefaultMultipleSubscriptionRepository
import com.zendemex.subscription.api.SingleSubscriptionApi
import com.zendemex.subscription.api.multisubscription.MultipleSubscriptionAccountChecker
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.subscription.api.repository.MultipleSubscriptionRepository
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.subscription.api.usecase.ReloadOnlyForMultipleSubscriptionsUseCase
import com.zendemex.subscription.api.usecase.ReloadSubscriptionsUseCase
import com.zendemex.subscription.datasource.CustomerSubscriptionApi
import com.zendemex.subscription.datasource.RemoteCustomerSubscriptionDataSource
import com.zendemex.subscription.datasource.RemoteSingleSubscriptionDataSource
import com.zendemex.subscription.multisubscription.DefaultMultipleSubscriptionAccountChecker
import com.zendemex.subscription.repository.DefaultCustomerSubscriptionRepository
import com.zendemex.subscription.usecase.DefaultGetCurrentSubscriptionUseCase
import com.zendemex.subscription.usecase.DefaultIsFactorProgramsSubscription
import com.zendemex.subscription.usecase.GetCurrentActiveSubscriptionUseCase
import com.zendemex.subscription.usecase.GetMostRecentlyCanceledSubscriptionUseCase
import com.zendemex.subscription.usecase.RNGetCurrentSubscriptionDecorator
import com.zendemex.tracking.TrackingDataCollector
import com.zendemex.usecase.repository.LogoutBehaviour
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import retrofit2.Retrofit
import javax.inject.Singleton

/**
 * The subscription repositories with their sources, and the use cases built on them. The
 * repositories are singletons: they hold the session's subscriptions and are cleared on logout.
 */
@Module
@InstallIn(SingletonComponent::class)
class SubscriptionDataModule {

    /**
     * Not scoped, so each injection asks the shared Retrofit instance to create a new
     * implementation of the interface.
     */
    @Provides
    fun provideSingleSubscriptionApi(retrofit: Retrofit): SingleSubscriptionApi =
        retrofit.create(SingleSubscriptionApi::class.java)

    /**
     * Singleton so that both remote data sources built below, and any other consumer, get one
     * updater instance.
     */
    @Provides
    @Singleton
    fun provideSubscriptionPresetUpdater(): SubscriptionPresetUpdater = SubscriptionPresetUpdater()

    /**
     * Singleton so every consumer reads and writes the same MapCache; a second instance would
     * start with a fresh cache of its own.
     */
    @Provides
    @Singleton
    fun provideMemorySubscriptionDataSource(): MemorySubscriptionDataSource = MemorySubscriptionDataSource(MapCache())

    /**
     * Both remote data sources are created here rather than injected. Constructor arguments go by
     * position, so their order must match the repository's parameter list.
     */
    @Provides
    @Singleton
    fun provideDefaultCustomerSubscriptionRepository(
        singleSubscriptionApi: SingleSubscriptionApi,
        customerSubscriptionApi: CustomerSubscriptionApi,
        presetUpdater: SubscriptionPresetUpdater,
        memoryDataSource: MemorySubscriptionDataSource,
        subscriptionMapper: SubscriptionMapper,
        trackingDataCollector: TrackingDataCollector,
        userSessionState: UserSessionState,
        featureFlagProvider: FeatureFlagProvider,
    ): DefaultCustomerSubscriptionRepository = DefaultCustomerSubscriptionRepository(
        RemoteSingleSubscriptionDataSource(singleSubscriptionApi, presetUpdater),
        RemoteCustomerSubscriptionDataSource(customerSubscriptionApi, presetUpdater),
        memoryDataSource,
        subscriptionMapper,
        trackingDataCollector,
        userSessionState,
        featureFlagProvider
    )

    /**
     * Returns the repository itself, so a reload acts on the same singleton that
     * provideDefaultCustomerSubscriptionRepository built.
     */
    @Provides
    fun provideReloadSubscriptionsUseCase(repository: DefaultCustomerSubscriptionRepository): ReloadSubscriptionsUseCase =
        repository

    /**
     * The same singleton again, seen through the interface that reloads only when the customer has
     * more than one subscription.
     */
    @Provides
    fun provideReloadOnlyForMultipleSubscriptionsUseCase(
        repository: DefaultCustomerSubscriptionRepository
    ): ReloadOnlyForMultipleSubscriptionsUseCase = repository

    /**
     * Adds the injected CustomerSubscriptionRepository to the multibound set of asynchronous
     * logout behaviours.
     */
    @Provides
    @IntoSet
    fun provideSubscriptionLogoutBehaviour(repository: CustomerSubscriptionRepository): LogoutBehaviour.Async =
        repository

    /**
     * Singleton whose MultipleSubscriptionMemoryDataSource is created here and not injected; the
     * next two bindings expose this one instance.
     */
    @Provides
    @Singleton
    fun provideDefaultMultipleSubscriptionRepository(): DefaultMultipleSubscriptionRepository =
        DefaultMultipleSubscriptionRepository(MultipleSubscriptionMemoryDataSource())

    @Provides
    fun provideMultipleSubscriptionRepository(
        repository: DefaultMultipleSubscriptionRepository
    ): MultipleSubscriptionRepository = repository

    /**
     * Joins the synchronous logout set, whereas the customer repository joins the asynchronous
     * one.
     */
    @Provides
    @IntoSet
    fun provideMultipleSubscriptionLogoutBehaviour(repository: DefaultMultipleSubscriptionRepository): LogoutBehaviour.Sync =
        repository

    /**
     * Not scoped, so each injection builds a new checker around the injected customer repository.
     */
    @Provides
    fun provideMultipleSubscriptionAccountChecker(
        customerSubscriptionRepository: CustomerSubscriptionRepository
    ): MultipleSubscriptionAccountChecker = DefaultMultipleSubscriptionAccountChecker(customerSubscriptionRepository)

    /**
     * Bound under its concrete type only, so this binding does not satisfy requests for
     * IsFactorProgramsSubscription.
     */
    @Provides
    fun provideDefaultIsFactorProgramsSubscription(
        customerSubscriptionRepository: CustomerSubscriptionRepository
    ): DefaultIsFactorProgramsSubscription = DefaultIsFactorProgramsSubscription(customerSubscriptionRepository)

    /**
     * GetCurrentActiveSubscriptionUseCase and GetMostRecentlyCanceledSubscriptionUseCase are
     * created here rather than injected, so a new set is made on every injection.
     */
    @Provides
    fun provideDefaultGetCurrentSubscriptionUseCase(
        singleSubscriptionRepository: SingleSubscriptionRepository,
        customerSubscriptionRepository: CustomerSubscriptionRepository,
        dateTimeUtils: DateTimeUtils,
        multipleSubscriptionAccountChecker: MultipleSubscriptionAccountChecker,
        multipleSubscriptionRepository: MultipleSubscriptionRepository,
    ): DefaultGetCurrentSubscriptionUseCase = DefaultGetCurrentSubscriptionUseCase(
        singleSubscriptionRepository,
        GetCurrentActiveSubscriptionUseCase(customerSubscriptionRepository),
        GetMostRecentlyCanceledSubscriptionUseCase(customerSubscriptionRepository, dateTimeUtils),
        multipleSubscriptionAccountChecker,
        multipleSubscriptionRepository
    )

    /**
     * Unscoped: each injection builds a new RNGetCurrentSubscriptionDecorator over the injected
     * ReactNativePlanRepository.
     */
    @Provides
    fun provideRNGetCurrentSubscriptionDecorator(
        reactNativePlanRepository: ReactNativePlanRepository
    ): RNGetCurrentSubscriptionDecorator = RNGetCurrentSubscriptionDecorator(reactNativePlanRepository)
}
