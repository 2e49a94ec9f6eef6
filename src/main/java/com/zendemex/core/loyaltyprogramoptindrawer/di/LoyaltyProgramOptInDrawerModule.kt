/*
 * Wires the loyalty opt-in drawer: its reducer, the middleware that runs its commands with the
 * click handler nested inside, and the navigator that opens it for its route. The module is
 * abstract only to hold the @BindsOptionalOf declaration, which lets the price summary component
 * be absent. The @Provides methods therefore live in the companion object.
 */
package com.zendemex.core.loyaltyprogramoptindrawer.di

import com.zendemex.core.loyaltyprogram.domain.usecase.EnrollCustomerIntoProgramUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import com.zendemex.core.loyaltyprogram.renaming.LoyaltyProgramRenamingStringProvider
import com.zendemex.core.loyaltyprogramoptindrawer.navigation.LoyaltyProgramOptInDrawerRouteNavigator
import com.zendemex.core.loyaltyprogramoptindrawer.ui.OptInDrawerReducer
import com.zendemex.core.loyaltyprogramoptindrawer.ui.mapper.preoptin.PreOptInDrawerErrorProvider
import com.zendemex.core.loyaltyprogramoptindrawer.ui.middleware.OptInDrawerMiddlewareDelegate
import com.zendemex.core.loyaltyprogramoptindrawer.ui.middleware.PreOptInDrawerClickHandlerMiddleware
import com.zendemex.core.loyaltyprogramoptindrawer.ui.provider.LoyaltyProgramCartRefreshDurationProvider
import com.zendemex.country.api.CountryProvider
import com.zendemex.endpoint.CurrentEndpointHelper
import com.zendemex.food.price.summary.api.domain.PriceSummaryBenefitsComponent
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.tracking.HFAnalytics
import dagger.BindsOptionalOf
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import java.util.Optional

/**
 * The loyalty opt-in drawer (opened from the cart and the meal selection) and its route.
 */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class LoyaltyProgramOptInDrawerModule {

    /** The cart's price summary loads its benefits again after an opt-in, when the app has it. */
    @BindsOptionalOf
    abstract fun optionalPriceSummaryBenefitsComponent(): PriceSummaryBenefitsComponent

    companion object {
        @Provides
        fun provideOptInDrawerReducer() = OptInDrawerReducer()

        /**
         * The single injected GetProgramUseCase goes to both the delegate and the click handler it
         * wraps. The error provider and the cart refresh duration provider are created here, so
         * they are not bindings of their own. The Optional is empty when no module binds
         * PriceSummaryBenefitsComponent.
         */
        @Provides
        fun provideOptInDrawerMiddlewareDelegate(
            getProgramUseCase: GetProgramUseCase,
            enrollCustomerIntoProgramUseCase: EnrollCustomerIntoProgramUseCase,
            stringProvider: LoyaltyProgramRenamingStringProvider,
            priceSummaryBenefitsComponent: Optional<PriceSummaryBenefitsComponent>,
            currentEndpointHelper: CurrentEndpointHelper,
            countryProvider: CountryProvider,
            hfAnalytics: HFAnalytics,
        ) = OptInDrawerMiddlewareDelegate(
            getProgramUseCase,
            PreOptInDrawerClickHandlerMiddleware(
                getProgramUseCase,
                enrollCustomerIntoProgramUseCase,
                PreOptInDrawerErrorProvider(stringProvider),
                LoyaltyProgramCartRefreshDurationProvider(),
                priceSummaryBenefitsComponent,
            ),
            stringProvider,
            currentEndpointHelper,
            countryProvider,
            hfAnalytics,
        )

        @Provides
        @IntoSet
        fun provideLoyaltyProgramOptInDrawerRouteNavigator(): RouteNavigator<out Route> = LoyaltyProgramOptInDrawerRouteNavigator()
    }
}
