/*
 * Hilt module for the beta programme screen. It adds the early-releases navigator to the app's set
 * of route navigators and supplies a new reducer. It builds the middleware delegate by hand,
 * creating the screen mapper and the analytics middleware itself instead of injecting them.
 */
package com.zendemex.features.betaprogram.di

import com.zendemex.core.betaprogram.domain.BetaProgramRepository
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.features.betaprogram.navigation.EarlyReleasesRouteNavigator
import com.zendemex.features.betaprogram.ui.BetaProgramReducer
import com.zendemex.features.betaprogram.ui.mapper.BetaProgramScreenUiModelMapper
import com.zendemex.features.betaprogram.ui.middleware.AnalyticsMiddleware
import com.zendemex.features.betaprogram.ui.middleware.BetaProgramMiddlewareDelegate
import com.zendemex.food.analytics.components.NumberOfBoxesReceivedProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * Installed in SingletonComponent, so these bindings are visible app-wide; none is scoped, so each
 * injection runs its provider again.
 */
@Module
@InstallIn(SingletonComponent::class)
object BetaProgramModule {

    @Provides
    @IntoSet
    fun provideEarlyReleasesRouteNavigator(): RouteNavigator<out Route> = EarlyReleasesRouteNavigator()

    @Provides
    fun provideReducer(): BetaProgramReducer = BetaProgramReducer()

    @Provides
    fun provideMiddlewareDelegate(
        repository: BetaProgramRepository,
        stringProvider: StringProvider,
        @FirebaseEventProcessor trackingEventProcessor: TrackingEventProcessor,
        customerRepository: CustomerRepository,
    ): BetaProgramMiddlewareDelegate = BetaProgramMiddlewareDelegate(
        repository = repository,
        mapper = BetaProgramScreenUiModelMapper(stringProvider),
        analyticsMiddleware = AnalyticsMiddleware(
            trackingEventProcessor,
            // The boxes the signed-in customer received, as last stored.
            object : NumberOfBoxesReceivedProvider {
                // Reads the customer on every get(), so each tracked event carries the count
                // stored at that moment.
                override fun get(): Int = customerRepository.readCustomer().boxesReceived
            },
        ),
    )
}
