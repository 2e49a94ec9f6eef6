/*
 * Supplies the graph with the loyalty pills' composable providers, the use cases that decide
 * whether the pills show and what they show, their tracking info, and their UI model mappers.
 * Every method is an unscoped @Provides, so Dagger calls it again for each injection and each
 * consumer gets its own instance. Several helpers are constructed directly inside these methods
 * from dependencies taken from the graph. Only the returned objects become bindings that others
 * can inject; inner helpers such as the pill-enabled check and the offset calculator exist only
 * inside what is built here.
 */
package com.zendemex.core.loyaltyprogram.pill.di

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramRenamingEnabled
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.ShouldShowLoyaltyFreeShippingUseCase
import com.zendemex.core.loyaltyprogram.pill.analytics.usecase.GetLoyaltyFreeShippingPillTrackingInfoUseCase
import com.zendemex.core.loyaltyprogram.pill.analytics.usecase.GetLoyaltyPillCartTrackingInfoUseCase
import com.zendemex.core.loyaltyprogram.pill.analytics.usecase.GetLoyaltyPillHomeTrackingInfoUseCase
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyFreeShippingPillComposableProvider
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyFreeShippingPillInMealSelectionComposableProvider
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyPillComposableProvider
import com.zendemex.core.loyaltyprogram.pill.domain.mapper.EnrollmentNextAchievementMapper
import com.zendemex.core.loyaltyprogram.pill.domain.mapper.LastProgressOffsetCalculator
import com.zendemex.core.loyaltyprogram.pill.domain.usecase.GetLoyaltyNextAchievementUseCase
import com.zendemex.core.loyaltyprogram.pill.domain.usecase.IsLoyaltyPillEnabledUseCase
import com.zendemex.core.loyaltyprogram.pill.ui.mapper.LoyaltyPillUiStateMapper
import com.zendemex.core.loyaltyprogram.pill.ui.provider.LoyaltyPostOptInFreeShippingPillUiModelProvider
import com.zendemex.core.loyaltyprogram.pill.ui.provider.LoyaltyPreOptInFreeShippingPillUiModelProvider
import com.zendemex.core.loyaltyprogram.pill.ui.view.DefaultLoyaltyFreeShippingPillInCartComposableProvider
import com.zendemex.core.loyaltyprogram.pill.ui.view.DefaultLoyaltyFreeShippingPillInMealSelectionComposableProvider
import com.zendemex.core.loyaltyprogram.pill.ui.view.DefaultLoyaltyPillComposableProvider
import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.food.analytics.components.HfWeekIdProvider
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.weekly.nav.api.WeeklyNavDeliveryDatesProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The loyalty pills: the next-achievement pill of the home cards and the cart, and the free-shipping pills
 * of the cart and meal selection, with what their view models use.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object LoyaltyPillModule {

    /**
     * Takes no dependencies, since the next-achievement pill's composable provider is built with
     * its no-argument constructor.
     */
    @Provides
    fun provideLoyaltyPillComposableProvider(): LoyaltyPillComposableProvider = DefaultLoyaltyPillComposableProvider()

    /**
     * Binds the cart's free-shipping pill as the general
     * LoyaltyFreeShippingPillComposableProvider. The meal selection variant has its own interface
     * below, so the two can be injected separately.
     */
    @Provides
    fun provideLoyaltyFreeShippingPillComposableProvider(routeCoordinator: RouteCoordinator): LoyaltyFreeShippingPillComposableProvider =
        DefaultLoyaltyFreeShippingPillInCartComposableProvider(routeCoordinator)

    /**
     * Gets the RouteCoordinator from the graph in the same way as the cart variant above.
     */
    @Provides
    fun provideLoyaltyFreeShippingPillInMealSelectionComposableProvider(
        routeCoordinator: RouteCoordinator,
    ): LoyaltyFreeShippingPillInMealSelectionComposableProvider =
        DefaultLoyaltyFreeShippingPillInMealSelectionComposableProvider(routeCoordinator)

    /**
     * The return type is inferred as the internal use case class itself, so this binding is for
     * ShouldShowLoyaltyFreeShippingUseCase and not for an interface.
     */
    @Provides
    fun provideShouldShowLoyaltyFreeShippingUseCase(getProgramUseCase: GetProgramUseCase) =
        ShouldShowLoyaltyFreeShippingUseCase(getProgramUseCase)

    /**
     * Free-shipping tracking reads the program and the customer. The two pill tracking use cases
     * below read the current subscription instead.
     */
    @Provides
    fun provideGetLoyaltyFreeShippingPillTrackingInfoUseCase(
        getProgramUseCase: GetProgramUseCase,
        customerRepository: CustomerRepository,
    ) = GetLoyaltyFreeShippingPillTrackingInfoUseCase(getProgramUseCase, customerRepository)

    /**
     * The cart's tracking info combines the subscription with the week id provider and the country
     * provider.
     */
    @Provides
    fun provideGetLoyaltyPillCartTrackingInfoUseCase(
        getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
        hfWeekIdProvider: HfWeekIdProvider,
        countryProvider: CountryProvider,
    ) = GetLoyaltyPillCartTrackingInfoUseCase(getCurrentSubscriptionUseCase, hfWeekIdProvider, countryProvider)

    /**
     * The home cards' tracking info combines the subscription with the enrollment and the weekly
     * delivery dates.
     */
    @Provides
    fun provideGetLoyaltyPillHomeTrackingInfoUseCase(
        getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
        getEnrollmentUseCase: GetEnrollmentUseCase,
        weeklyNavDeliveryDatesProvider: WeeklyNavDeliveryDatesProvider,
    ) = GetLoyaltyPillHomeTrackingInfoUseCase(getCurrentSubscriptionUseCase, getEnrollmentUseCase, weeklyNavDeliveryDatesProvider)

    /**
     * Builds the pill-enabled check from the feature flag provider in place. It also builds the
     * mapper chain in place: DateTimeUtils goes into LastProgressOffsetCalculator, which goes into
     * EnrollmentNextAchievementMapper. Arguments are passed by position, so their order must
     * follow the constructor's parameter order.
     */
    @Provides
    fun provideGetLoyaltyNextAchievementUseCase(
        getEnrollmentUseCase: GetEnrollmentUseCase,
        getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
        featureFlagProvider: FeatureFlagProvider,
        weeklyNavDeliveryDatesProvider: WeeklyNavDeliveryDatesProvider,
        dateTimeUtils: DateTimeUtils,
        isLoyaltyProgramRenamingEnabled: IsLoyaltyProgramRenamingEnabled,
    ) = GetLoyaltyNextAchievementUseCase(
        getEnrollmentUseCase,
        getCurrentSubscriptionUseCase,
        IsLoyaltyPillEnabledUseCase(featureFlagProvider),
        weeklyNavDeliveryDatesProvider,
        EnrollmentNextAchievementMapper(LastProgressOffsetCalculator(dateTimeUtils)),
        isLoyaltyProgramRenamingEnabled,
    )

    /**
     * The next-achievement pill's mapper takes the full StringProvider. Both free-shipping UI
     * model providers below take SimpleStringProvider instead, and the two types are separate
     * bindings.
     */
    @Provides
    fun provideLoyaltyPillUiStateMapper(stringProvider: StringProvider) = LoyaltyPillUiStateMapper(stringProvider)

    /**
     * Built the same way as the post opt-in provider below, from the same SimpleStringProvider
     * type.
     */
    @Provides
    fun provideLoyaltyPreOptInFreeShippingPillUiModelProvider(stringProvider: SimpleStringProvider) =
        LoyaltyPreOptInFreeShippingPillUiModelProvider(stringProvider)

    /**
     * Each injection gets a fresh post opt-in provider, because this method has no scope.
     */
    @Provides
    fun provideLoyaltyPostOptInFreeShippingPillUiModelProvider(stringProvider: SimpleStringProvider) =
        LoyaltyPostOptInFreeShippingPillUiModelProvider(stringProvider)
}
