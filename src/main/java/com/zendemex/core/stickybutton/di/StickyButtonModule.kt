/*
 * Builds the sticky reactivation button's use cases by hand and wires them into the app's single
 * ReactivationButtonManager. The display and click tracking use cases both send through the
 * Snowplow-qualified TrackingEventProcessor and each takes a ReactivationEntitiesUseCase. The
 * manager also needs the expansion use case, the analytics helper, the mapper and the global
 * toggle use case, which come from their @Inject constructors, plus the RouteCoordinator.
 */
package com.zendemex.core.stickybutton.di

import com.zendemex.core.stickybutton.domain.usecase.GetMainSubscriptionUseCase
import com.zendemex.core.stickybutton.domain.usecase.IsReactivationGlobalButtonEnabledUseCase
import com.zendemex.core.stickybutton.domain.usecase.ReactivationButtonAnalyticsHelper
import com.zendemex.core.stickybutton.domain.usecase.ReactivationButtonExpansionUseCase
import com.zendemex.core.stickybutton.domain.usecase.ReactivationButtonManager
import com.zendemex.core.stickybutton.ui.mappes.ReactivationButtonMapper
import com.zendemex.domain.reactivation.tracking.snowplow.ReactivationButtonClickUseCase
import com.zendemex.domain.reactivation.tracking.snowplow.ReactivationButtonDisplayUseCase
import com.zendemex.domain.reactivation.tracking.snowplow.ReactivationEntitiesUseCase
import com.zendemex.domain.reactivationvoucher.GetStoredReactivationVoucherUseCase
import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.food.profile.api.provider.MealPreferenceProvider
import com.zendemex.tracking.events.processor.SnowplowEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Provides the sticky reactivation button's manager: one for the app, as the main screen and the
 * tabs that scroll it share the tab it is on.
 */
@Module
@InstallIn(SingletonComponent::class)
object StickyButtonModule {

    /**
     * Unscoped, so each injection gets a new GetMainSubscriptionUseCase built on the subscription
     * repository.
     */
    @Provides
    fun provideGetMainSubscriptionUseCase(customerSubscriptionRepository: CustomerSubscriptionRepository) =
        GetMainSubscriptionUseCase(customerSubscriptionRepository)

    /**
     * Combines the subscription repository, the stored reactivation voucher, meal preferences and
     * date utilities. Because this binding is unscoped, the display and click use cases each
     * receive their own instance.
     */
    @Provides
    fun provideReactivationEntitiesUseCase(
        subscriptionRepository: CustomerSubscriptionRepository,
        getStoredReactivationVoucherUseCase: GetStoredReactivationVoucherUseCase,
        mealPreferenceProvider: MealPreferenceProvider,
        dateTimeUtils: DateTimeUtils,
    ) = ReactivationEntitiesUseCase(subscriptionRepository, getStoredReactivationVoucherUseCase, mealPreferenceProvider, dateTimeUtils)

    @Provides
    fun provideReactivationButtonDisplayUseCase(
        @SnowplowEventProcessor trackingEventProcessor: TrackingEventProcessor,
        entitiesUseCase: ReactivationEntitiesUseCase,
    ) = ReactivationButtonDisplayUseCase(trackingEventProcessor, entitiesUseCase)

    /**
     * Uses the same qualified processor and the same kind of entities use case as the display
     * event, so clicks and displays are sent to the same place.
     */
    @Provides
    fun provideReactivationButtonClickUseCase(
        @SnowplowEventProcessor trackingEventProcessor: TrackingEventProcessor,
        entitiesUseCase: ReactivationEntitiesUseCase,
    ) = ReactivationButtonClickUseCase(trackingEventProcessor, entitiesUseCase)

    @Suppress("LongParameterList")
    @Provides
    @Singleton
    fun provideReactivationButtonManager(
        getMainSubscriptionUseCase: GetMainSubscriptionUseCase,
        reactivationButtonExpansionUseCase: ReactivationButtonExpansionUseCase,
        reactivationButtonAnalyticsHelper: ReactivationButtonAnalyticsHelper,
        reactivationButtonDisplayUseCase: ReactivationButtonDisplayUseCase,
        reactivationButtonClickUseCase: ReactivationButtonClickUseCase,
        mapper: ReactivationButtonMapper,
        routeCoordinator: RouteCoordinator,
        isReactivationGlobalButtonEnabledUseCase: IsReactivationGlobalButtonEnabledUseCase,
    ) = ReactivationButtonManager(
        getMainSubscriptionUseCase,
        reactivationButtonExpansionUseCase,
        reactivationButtonAnalyticsHelper,
        reactivationButtonDisplayUseCase,
        reactivationButtonClickUseCase,
        mapper,
        routeCoordinator,
        isReactivationGlobalButtonEnabledUseCase,
    )
}
