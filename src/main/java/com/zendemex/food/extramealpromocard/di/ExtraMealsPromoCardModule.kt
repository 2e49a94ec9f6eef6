/*
 * Binds the promo card's two interfaces in the singleton component by constructing their default
 * implementations by hand. The info use case receives eight injected collaborators: the enable
 * check, the closed flag, delivery date, subscription, meals available, max meal size,
 * configuration and country. It also receives two price calculators that are created here rather
 * than injected. The mapper needs only the string provider.
 */
package com.zendemex.food.extramealpromocard.di

import com.zendemex.country.api.CountryProvider
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.GetMaxMealSizeUseCase
import com.zendemex.domain.delivery.GetMealsAvailableToProductTypeUseCase
import com.zendemex.food.extrameal.domain.mapper.SeamlessExtraMealPriceCalculator
import com.zendemex.food.extrameal.ui.mapper.ProductPricePerMealCalculator
import com.zendemex.food.extramealpromocard.domain.flag.WasExtraMealsPromoCardClosedFlag
import com.zendemex.food.extramealpromocard.domain.usecase.DefaultGetExtraMealsPromoCardInfoUseCase
import com.zendemex.food.extramealpromocard.domain.usecase.GetExtraMealsPromoCardInfoUseCase
import com.zendemex.food.extramealpromocard.domain.usecase.IsExtraMealsPromoCardEnabledUseCase
import com.zendemex.food.extramealpromocard.ui.mapper.DefaultExtraMealsPromoCardMapper
import com.zendemex.food.extramealpromocard.ui.mapper.ExtraMealsPromoCardMapper
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The extra meals promo card of the editable week: when it shows and what it says.
 */
@Module
@InstallIn(SingletonComponent::class)
object ExtraMealsPromoCardModule {

    /**
     * The provider has no scope annotation, so every injection gets a new use case with new
     * calculator instances. The arguments are positional and must stay in the order of the
     * DefaultGetExtraMealsPromoCardInfoUseCase constructor.
     */
    @Provides
    fun provideGetExtraMealsPromoCardInfoUseCase(
        isExtraMealsPromoCardEnabledUseCase: IsExtraMealsPromoCardEnabledUseCase,
        wasExtraMealsPromoCardClosedFlag: WasExtraMealsPromoCardClosedFlag,
        getDeliveryDateUseCase: GetDeliveryDateUseCase,
        singleSubscriptionRepository: SingleSubscriptionRepository,
        getMealsAvailableToProductTypeUseCase: GetMealsAvailableToProductTypeUseCase,
        getMaxMealSizeUseCase: GetMaxMealSizeUseCase,
        configurationRepository: ConfigurationRepository,
        countryProvider: CountryProvider,
    ): GetExtraMealsPromoCardInfoUseCase = DefaultGetExtraMealsPromoCardInfoUseCase(
        isExtraMealsPromoCardEnabledUseCase,
        wasExtraMealsPromoCardClosedFlag,
        getDeliveryDateUseCase,
        singleSubscriptionRepository,
        getMealsAvailableToProductTypeUseCase,
        getMaxMealSizeUseCase,
        configurationRepository,
        countryProvider,
        ProductPricePerMealCalculator(),
        SeamlessExtraMealPriceCalculator(),
    )

    /**
     * The provider is unscoped, so each request builds a new mapper around the shared string
     * provider.
     */
    @Provides
    fun provideExtraMealsPromoCardMapper(stringProvider: StringProvider): ExtraMealsPromoCardMapper =
        DefaultExtraMealsPromoCardMapper(stringProvider)
}
