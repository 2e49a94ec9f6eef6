/*
 * Hilt bindings in the fragment component that assemble the price summary screen. The view model
 * binding builds the whole row pipeline by hand: a title mapper, then one section provider per
 * part of the summary, each wrapping its text mappers. Those mappers share the string providers,
 * the loyalty-in-cart state and the cart revamp flag state passed to that call. The UI provider
 * binding wraps the view model together with a widget provider. An optional binding allows the
 * benefit banner to be absent. Every binding here is unscoped, so each injection rebuilds its
 * object graph.
 */
package com.zendemex.core.pricesummary.di

import com.zendemex.benefitbanner.api.BenefitBannerComposableProvider
import com.zendemex.benefitbanner.api.experiment.LoyaltyInCartFeatureFlagState
import com.zendemex.benefitbanner.data.DefaultRemoteExperimentDataSource
import com.zendemex.benefitbanner.domain.experiment.DefaultBenefitsExperimentStateProvider
import com.zendemex.benefitbanner.domain.experiment.DefaultLoyaltyExperimentStateProvider
import com.zendemex.calendar.DateTimeUtils
import com.zendemex.cartrevamp.CartRevampFeatureFlagState
import com.zendemex.cartrevamp.CartRevampVariationsProvider
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramRenamingEnabled
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyFreeShippingPillComposableProvider
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyPillComposableProvider
import com.zendemex.core.loyaltyprogram.renaming.DefaultLoyaltyProgramRenamingAssetProvider
import com.zendemex.core.pricesummary.domain.analytics.OrderSummaryEOSSeenEvent
import com.zendemex.core.pricesummary.domain.analytics.OrderSummaryEOSSeenKey
import com.zendemex.core.pricesummary.domain.analytics.OrderSummaryLoyaltyBenefitSummaryEvent
import com.zendemex.core.pricesummary.domain.analytics.OrderSummaryLoyaltyBenefitSummaryEventKey
import com.zendemex.core.pricesummary.domain.model.PricingDetailsMode
import com.zendemex.core.pricesummary.domain.performance.PriceDetailsTracer
import com.zendemex.core.pricesummary.domain.usecase.GetBasketInfoUseCase
import com.zendemex.core.pricesummary.ui.PriceSummaryViewModel
import com.zendemex.core.pricesummary.ui.composable.providers.DefaultPriceSummaryUiProvider
import com.zendemex.core.pricesummary.ui.composable.providers.PriceSummaryWidgetProvider
import com.zendemex.core.pricesummary.ui.mapper.CartRevampTotalItemCostUiModelMapperDecorator
import com.zendemex.core.pricesummary.ui.mapper.CashCreditsDisclaimerUiModelMapper
import com.zendemex.core.pricesummary.ui.mapper.CashCreditsInfoUiModelMapper
import com.zendemex.core.pricesummary.ui.mapper.CouponsUiModelMapper
import com.zendemex.core.pricesummary.ui.mapper.DefaultDisclaimerSectionProvider
import com.zendemex.core.pricesummary.ui.mapper.DefaultDiscountsSectionProvider
import com.zendemex.core.pricesummary.ui.mapper.DefaultHeaderSectionProvider
import com.zendemex.core.pricesummary.ui.mapper.DefaultShippingSectionProvider
import com.zendemex.core.pricesummary.ui.mapper.DefaultSubscriptionCouponMapper
import com.zendemex.core.pricesummary.ui.mapper.DefaultSubscriptionPlanItemCostMapper
import com.zendemex.core.pricesummary.ui.mapper.DefaultSubtotalsSectionProvider
import com.zendemex.core.pricesummary.ui.mapper.DefaultTopItemsSectionProvider
import com.zendemex.core.pricesummary.ui.mapper.DefaultTotalItemCostUiModelMapper
import com.zendemex.core.pricesummary.ui.mapper.DefaultTotalSectionProvider
import com.zendemex.core.pricesummary.ui.mapper.DisclaimerMapper
import com.zendemex.core.pricesummary.ui.mapper.FreeAddonForLifeUiModelMapper
import com.zendemex.core.pricesummary.ui.mapper.LoyaltyMapper
import com.zendemex.core.pricesummary.ui.mapper.PremiumShippingFeeMapper
import com.zendemex.core.pricesummary.ui.mapper.PriceDetailsAddonsMapper
import com.zendemex.core.pricesummary.ui.mapper.PriceDetailsSurchargeMapper
import com.zendemex.core.pricesummary.ui.mapper.PriceSummaryTitleUiModelMapper
import com.zendemex.core.pricesummary.ui.mapper.PriceSummaryUiModelMapper
import com.zendemex.core.pricesummary.ui.mapper.ShippingCostMapper
import com.zendemex.core.pricesummary.ui.providers.DefaultPriceSummaryInfoUiModelProvider
import com.zendemex.core.pricesummary.ui.providers.translations.PriceDetailsAddonsTextProvider
import com.zendemex.core.pricesummary.ui.providers.translations.PriceDetailsPlanSubscriptionTextProvider
import com.zendemex.core.pricesummary.ui.providers.translations.PriceDetailsSurchargeMealsTextProvider
import com.zendemex.core.pricesummary.ui.providers.translations.PriceDetailsTitleTextProvider
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryTitleUiModel
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.customerwallet.CustomerWalletRepository
import com.zendemex.domain.customerwallet.usecase.GetDeliveryBenefitsUseCase
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.food.analytics.DefaultFoodTracker
import com.zendemex.food.analytics.FoodTrackingEvent
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.food.analytics.provider.ScreenInfoProvider
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.food.price.summary.api.ui.FeedbackBarComponent
import com.zendemex.food.price.summary.api.ui.PriceSummaryUiProvider
import com.zendemex.localisation.api.stringprovider.FormattedStringProvider
import com.zendemex.localisation.api.stringprovider.PluralFormattedStringProvider
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.price.monitoring.domain.GetPriceMonitoringTrackingInfo
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.usecase.Mapper
import dagger.BindsOptionalOf
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import java.util.Optional
import javax.inject.Named
import javax.inject.Provider

/**
 * The price summary of the screen that shows it (the order summary): its rows, built from the week's basket by
 * the section providers in order (top items, title, subtotals, discounts, shipping, total, disclaimers), and the
 * widgets that draw them.
 */
@Module
@InstallIn(FragmentComponent::class)
internal object PriceSummaryUiModule {

    /**
     * Builds the UI provider from the week id provider, a new widget provider and the view model.
     * The benefit banner comes through the optional binding in PriceSummaryBenefitBannerModule.
     * When nothing binds BenefitBannerComposableProvider, orElse(null) passes null, so the widget
     * provider's banner parameter is nullable. The view model binding is unscoped, so this
     * provider receives a PriceSummaryViewModel built for it, separate from any other injected in
     * the same fragment.
     */
    @Provides
    fun providePriceSummaryUiProvider(
        weekIdProvider: WeekIdProvider,
        benefitBannerComposableProvider: Optional<BenefitBannerComposableProvider>,
        loyaltyPillComposableProvider: LoyaltyPillComposableProvider,
        loyaltyFreeShippingPillComposableProvider: LoyaltyFreeShippingPillComposableProvider,
        viewModel: PriceSummaryViewModel,
    ): PriceSummaryUiProvider = DefaultPriceSummaryUiProvider(
        weekIdProvider,
        PriceSummaryWidgetProvider(benefitBannerComposableProvider.orElse(null), loyaltyPillComposableProvider, loyaltyFreeShippingPillComposableProvider),
        viewModel,
    )

    /**
     * Loyalty shows in the cart for a customer with benefits in the week who is in the loyalty or the benefits
     * experiment.
     */
    @Provides
    @Suppress("LongParameterList")
    fun provideLoyaltyInCartFeatureFlagState(
        customerWalletRepository: CustomerWalletRepository,
        getDeliveryDateUseCase: GetDeliveryDateUseCase,
        singleSubscriptionRepository: SingleSubscriptionRepository,
        @Named("countryCodeProvider") countryCodeProvider: () -> String,
        featureFlagProvider: FeatureFlagProvider,
        experimentationProvider: ExperimentationProvider,
        customerExperimentationUserProvider: CustomerExperimentationUserProvider,
        getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
        dateTimeUtils: DateTimeUtils,
    ): LoyaltyInCartFeatureFlagState = DefaultRemoteExperimentDataSource(
        GetDeliveryBenefitsUseCase(customerWalletRepository, getDeliveryDateUseCase, singleSubscriptionRepository),
        DefaultLoyaltyExperimentStateProvider(
            countryCodeProvider,
            featureFlagProvider,
            experimentationProvider,
            customerExperimentationUserProvider,
            getCurrentSubscriptionUseCase,
            dateTimeUtils,
        ),
        DefaultBenefitsExperimentStateProvider(experimentationProvider, customerExperimentationUserProvider),
    )

    /**
     * Nothing below is injected apart from the parameters; every mapper, text provider and section
     * provider is constructed in this method. The loyalty-in-cart state, the cart revamp flag
     * state and the string providers each arrive as one instance and are shared by every mapper
     * that takes them in this call. A second call builds a whole new set. The same
     * priceDetailsTracer goes to both the info provider and the view model, and the
     * Firebase-qualified trackingEventProcessor feeds both the food tracker and the view model.
     * countryCodeProvider is used only by the loyalty tracking events.
     */
    @Provides
    @Suppress("LongParameterList")
    fun providePriceSummaryViewModel(
        stringProvider: SimpleStringProvider,
        formattedStringProvider: FormattedStringProvider,
        pluralFormattedStringProvider: PluralFormattedStringProvider,
        loyaltyInCartFeatureFlagState: LoyaltyInCartFeatureFlagState,
        isLoyaltyProgramRenamingEnabled: IsLoyaltyProgramRenamingEnabled,
        countryProvider: CountryProvider,
        cartRevampFeatureFlagState: CartRevampFeatureFlagState,
        cartRevampVariationsProvider: CartRevampVariationsProvider,
        getBasketInfoUseCase: GetBasketInfoUseCase,
        priceDetailsTracer: PriceDetailsTracer,
        screenInfoProvider: ScreenInfoProvider,
        weekIdProvider: WeekIdProvider,
        @Named("countryCodeProvider") countryCodeProvider: () -> String,
        feedbackBarComponent: FeedbackBarComponent,
        @FirebaseEventProcessor trackingEventProcessor: TrackingEventProcessor,
        priceMonitoringTrackingInfo: GetPriceMonitoringTrackingInfo,
    ): PriceSummaryViewModel {
        // Built once and used twice: the view model receives it directly, and the header section
        // reaches it through the adapter below. The screen title and the header therefore come
        // from one mapper with one loyalty-in-cart state.
        val titleMapper = PriceSummaryTitleUiModelMapper(PriceDetailsTitleTextProvider(stringProvider, loyaltyInCartFeatureFlagState))
        // cartRevampFeatureFlagState reaches the top items, subtotals, coupon, free add-on and
        // total parts, and the total's item cost mapper is wrapped in a cart revamp decorator.
        // countryProvider::getCountry is a bound function reference, so the country is read each
        // time a mapper calls it, not once here. The loyalty mapper takes
        // isLoyaltyProgramRenamingEnabled twice: directly and inside its own renaming asset
        // provider. The subscription coupon mapper is the only discounts mapper given the
        // formatted string provider.
        val priceSummaryMapper = PriceSummaryUiModelMapper(
            DefaultTopItemsSectionProvider(cartRevampFeatureFlagState),
            DefaultHeaderSectionProvider(
                object : Mapper<PricingDetailsMode, PriceSummaryTitleUiModel?> {
                    // Forwards each call unchanged to the shared titleMapper, adapting it to the
                    // Mapper type the header provider takes. The declared nullable result means a
                    // mode can map to no title.
                    override fun apply(input: PricingDetailsMode) = titleMapper.apply(input)
                },
            ),
            DefaultSubtotalsSectionProvider(
                DefaultSubscriptionPlanItemCostMapper(
                    PriceDetailsPlanSubscriptionTextProvider(
                        stringProvider,
                        formattedStringProvider,
                        pluralFormattedStringProvider,
                        loyaltyInCartFeatureFlagState,
                    ),
                ),
                PriceDetailsSurchargeMapper(PriceDetailsSurchargeMealsTextProvider(stringProvider, loyaltyInCartFeatureFlagState)),
                PriceDetailsAddonsMapper(PriceDetailsAddonsTextProvider(stringProvider, loyaltyInCartFeatureFlagState)),
                cartRevampFeatureFlagState,
            ),
            DefaultDiscountsSectionProvider(
                DefaultSubscriptionCouponMapper(stringProvider, formattedStringProvider),
                CouponsUiModelMapper(stringProvider, cartRevampFeatureFlagState),
                FreeAddonForLifeUiModelMapper(countryProvider::getCountry, cartRevampFeatureFlagState, stringProvider),
                LoyaltyMapper(
                    loyaltyInCartFeatureFlagState,
                    countryProvider::getCountry,
                    stringProvider,
                    isLoyaltyProgramRenamingEnabled,
                    DefaultLoyaltyProgramRenamingAssetProvider(isLoyaltyProgramRenamingEnabled),
                ),
            ),
            DefaultShippingSectionProvider(ShippingCostMapper(stringProvider), PremiumShippingFeeMapper(stringProvider)),
            DefaultTotalSectionProvider(
                CartRevampTotalItemCostUiModelMapperDecorator(DefaultTotalItemCostUiModelMapper(stringProvider), cartRevampFeatureFlagState),
                CashCreditsInfoUiModelMapper(stringProvider),
                cartRevampFeatureFlagState,
            ),
            DefaultDisclaimerSectionProvider(DisclaimerMapper(stringProvider), CashCreditsDisclaimerUiModelMapper(stringProvider)),
        )
        // The arguments are positional. The info provider receives the basket use case, the
        // section mapper built above and the tracer. The tracker's map is keyed by event key
        // class, and each Provider lambda builds a new event every time it is asked. The Seen and
        // Click keys both map to OrderSummaryLoyaltyBenefitSummaryEvent. That event accepts any
        // OrderSummaryLoyaltyBenefitSummaryEventKey and builds from the key and its week, so one
        // class serves both.
        return PriceSummaryViewModel(
            titleMapper,
            DefaultPriceSummaryInfoUiModelProvider(getBasketInfoUseCase, priceSummaryMapper, priceDetailsTracer),
            priceDetailsTracer,
            screenInfoProvider,
            weekIdProvider,
            // The summary's own events: seen once loaded, and its loyalty benefit summary seen or expanded
            DefaultFoodTracker(
                trackingEventProcessor,
                mapOf<Class<out FoodEventKey>, Provider<FoodTrackingEvent<out FoodEventKey>>>(
                    OrderSummaryEOSSeenKey::class.java to Provider { OrderSummaryEOSSeenEvent() },
                    OrderSummaryLoyaltyBenefitSummaryEventKey.Seen::class.java to Provider { OrderSummaryLoyaltyBenefitSummaryEvent(countryCodeProvider) },
                    OrderSummaryLoyaltyBenefitSummaryEventKey.Click::class.java to Provider { OrderSummaryLoyaltyBenefitSummaryEvent(countryCodeProvider) },
                ),
            ),
            feedbackBarComponent,
            stringProvider,
            cartRevampFeatureFlagState,
            cartRevampVariationsProvider,
            trackingEventProcessor,
            priceMonitoringTrackingInfo,
        )
    }
}

/**
 * The benefit banner of the price summary, when the app binds one.
 */
@Module
@InstallIn(FragmentComponent::class)
internal interface PriceSummaryBenefitBannerModule {

    @BindsOptionalOf
    fun bindOptionalBenefitBannerComposableProvider(): BenefitBannerComposableProvider
}
