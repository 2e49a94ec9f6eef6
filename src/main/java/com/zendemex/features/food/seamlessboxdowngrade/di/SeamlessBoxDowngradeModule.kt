/*
 * Supplies the box-downgrade confirmation dialog. Its route navigator joins the app-wide set, and
 * its reducer and middleware delegate are built by hand on each request. The delegate's chain is
 * put together here: the info use case from four injected sources, the initial-data middleware
 * from that use case and the string provider, and the analytics middleware from a tracking helper
 * over the screen name provider and event tracker.
 */
package com.zendemex.features.food.seamlessboxdowngrade.di

import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.delivery.GetMealsAvailableToProductTypeUseCase
import com.zendemex.features.food.seamlessboxdowngrade.BoxDowngradeConfirmationDialogReducer
import com.zendemex.features.food.seamlessboxdowngrade.domain.analytics.BoxDowngradeTrackingHelper
import com.zendemex.features.food.seamlessboxdowngrade.domain.usecase.GetBoxDowngradeConfirmationInfoUseCase
import com.zendemex.features.food.seamlessboxdowngrade.navigation.BoxDowngradeConfirmationDialogRouteNavigator
import com.zendemex.features.food.seamlessboxdowngrade.ui.middleware.BoxDowngradeAnalyticsMiddleware
import com.zendemex.features.food.seamlessboxdowngrade.ui.middleware.BoxDowngradeConfirmationDialogMiddlewareDelegate
import com.zendemex.features.food.seamlessboxdowngrade.ui.middleware.LoadBoxDowngradeInitialDataMiddleware
import com.zendemex.food.menu.api.domain.usecase.GetSelectedCoursesCountUseCase
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.tracking.provider.ScreenNameProvider
import com.zendemex.tracking.utils.EventTracker
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The confirmation asked before a week is saved into a smaller box.
 */
@Module
@InstallIn(SingletonComponent::class)
object SeamlessBoxDowngradeModule {

    /**
     * Added to the multibound set of RouteNavigators rather than bound on its own.
     */
    @Provides
    @IntoSet
    fun provideBoxDowngradeConfirmationDialogRouteNavigator(): RouteNavigator<out Route> =
        BoxDowngradeConfirmationDialogRouteNavigator()

    /**
     * Unscoped, so each injection gets a new reducer.
     */
    @Provides
    fun provideBoxDowngradeConfirmationDialogReducer() = BoxDowngradeConfirmationDialogReducer()

    /**
     * Only the delegate is exposed. The use case, both middlewares and the tracking helper live
     * inside it, so other code cannot share or replace them through injection.
     */
    @Provides
    fun provideBoxDowngradeConfirmationDialogMiddlewareDelegate(
        countryProvider: CountryProvider,
        getMealsAvailableToProductTypeUseCase: GetMealsAvailableToProductTypeUseCase,
        getSelectedCoursesCountUseCase: GetSelectedCoursesCountUseCase,
        singleSubscriptionRepository: SingleSubscriptionRepository,
        stringProvider: StringProvider,
        screenNameProvider: ScreenNameProvider,
        eventTracker: EventTracker
    ): BoxDowngradeConfirmationDialogMiddlewareDelegate = BoxDowngradeConfirmationDialogMiddlewareDelegate(
        LoadBoxDowngradeInitialDataMiddleware(
            GetBoxDowngradeConfirmationInfoUseCase(
                countryProvider, getMealsAvailableToProductTypeUseCase, getSelectedCoursesCountUseCase, singleSubscriptionRepository
            ),
            stringProvider
        ),
        BoxDowngradeAnalyticsMiddleware(BoxDowngradeTrackingHelper(screenNameProvider, eventTracker))
    )
}
