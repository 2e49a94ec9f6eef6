/*
 * Decides for one week whether the extra-meals promo card appears and with which prices. observe
 * first asks the enabled use case and emits a single Empty when it is off. Otherwise it
 * re-evaluates each time the closed flag or the delivery date emits, pairing that with the latest
 * zipped subscription, max meal size and meals-to-product-type map. Prices come from the two
 * calculators, and a card results only if every guard in the final when passes. The lazy feature
 * config and country are read once per instance.
 */
package com.zendemex.food.extramealpromocard.domain.usecase

import com.zendemex.country.api.CountryProvider
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.GetMaxMealSizeUseCase
import com.zendemex.domain.delivery.GetMealsAvailableToProductTypeUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.toDeliveryDateParams
import com.zendemex.food.extrameal.domain.mapper.SeamlessExtraMealPriceCalculator
import com.zendemex.food.extrameal.ui.mapper.ProductPricePerMealCalculator
import com.zendemex.food.extramealpromocard.domain.flag.WasExtraMealsPromoCardClosedFlag
import com.zendemex.food.extramealpromocard.domain.model.ExtraMealsPromoCardInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.model.ProductType
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import io.reactivex.rxjava3.core.Observable
import kotlin.math.floor
import kotlin.math.roundToInt

internal class DefaultGetExtraMealsPromoCardInfoUseCase(
    private val isExtraMealsPromoCardEnabledUseCase: IsExtraMealsPromoCardEnabledUseCase,
    private val wasExtraMealsPromoCardClosedFlag: WasExtraMealsPromoCardClosedFlag,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val getMealsAvailableToProductTypeUseCase: GetMealsAvailableToProductTypeUseCase,
    private val getMaxMealSizeUseCase: GetMaxMealSizeUseCase,
    private val configurationRepository: ConfigurationRepository,
    private val countryProvider: CountryProvider,
    private val productPricePerMealCalculator: ProductPricePerMealCalculator,
    private val seamlessExtraMealPriceCalculator: SeamlessExtraMealPriceCalculator
) : GetExtraMealsPromoCardInfoUseCase {

    /**
     * Nullable: when the feature block is absent, minimumDiscountPercentage is null and every
     * result is Empty.
     */
    private val extraMealsPromoCardFeature by lazy { configurationRepository.getConfiguration().features.extraMealsPromoCard }
    private val country by lazy { countryProvider.getCountry() }

    override fun observe(params: WeekId): Observable<ExtraMealsPromoCardInfo> {
        // The enabled check runs once per subscription to the returned stream, so a later change
        // is not picked up.
        return isExtraMealsPromoCardEnabledUseCase.get(Unit).flatMapObservable { isEnabled ->
            if (isEnabled) getExtraMealPromoCardInfo(params) else Observable.just(ExtraMealsPromoCardInfo.Empty)
        }
    }

    /**
     * withLatestFrom emits only when the flag or the date changes, and drops any such change that
     * arrives before the zip has produced its first value.
     */
    private fun getExtraMealPromoCardInfo(params: WeekId): Observable<ExtraMealsPromoCardInfo> =
        Observable.combineLatest(
            wasExtraMealsPromoCardClosedFlag.observe(),
            getDeliveryDateUseCase.observe(params.toDeliveryDateParams()),
            ::Pair
        ).withLatestFrom(
            Observable.zip(
                singleSubscriptionRepository.getSubscription(params.subscriptionId),
                getMaxMealSizeUseCase.get(params).toObservable(),
                getMealsAvailableToProductTypeUseCase.get(params).toObservable()
            ) { subscription, maxMealSize, mealsAvailableToProductType ->
                Info(
                    subscription = subscription,
                    maxMealSize = maxMealSize,
                    mealsAvailableToProductType = mealsAvailableToProductType
                )
            }
        ) { (wasClosed, date), (subscription, maxMealSize, mealsAvailableToProductType) ->

            val selectedSkuQuantity = date.boxSpecs.meals
            val subscriptionSkuQuantity = subscription.productType.specs.meals

            // Null when the map has no entry for the week's selected meal count.
            val productType = mealsAvailableToProductType[selectedSkuQuantity]

            val minimumDiscountPercentage = extraMealsPromoCardFeature?.minimumDiscountPercentage
            // A null price from the calculator leads to Empty.
            val nextPricePerMeal = getNextPricePerMeal(mealsAvailableToProductType, selectedSkuQuantity, subscription.productType.handle)

            val priceIncludesShipping = extraMealsPromoCardFeature?.basePriceIncludesShipping ?: true
            val currentPrice = getCurrentPrice(productType, subscription.productType.handle, priceIncludesShipping)
            // Null unless both prices are known.
            val discountPercentage = nextPricePerMeal?.let { getDiscountAmount(currentPrice, it) }

            when {
                // Guards run in order and the first match wins; the null checks also smart-cast
                // the prices and the discount so the Info branch can use them as non-null.
                wasClosed -> ExtraMealsPromoCardInfo.Empty
                date.state != DeliveryDate.State.RUNNING -> ExtraMealsPromoCardInfo.Empty
                productType == null -> ExtraMealsPromoCardInfo.Empty
                // No card when the week's box already has more meals than the plan.
                selectedSkuQuantity > subscriptionSkuQuantity -> ExtraMealsPromoCardInfo.Empty
                // No card once the selected count reaches the max meal size.
                selectedSkuQuantity >= maxMealSize -> ExtraMealsPromoCardInfo.Empty
                minimumDiscountPercentage == null -> ExtraMealsPromoCardInfo.Empty
                currentPrice == null -> ExtraMealsPromoCardInfo.Empty
                nextPricePerMeal == null -> ExtraMealsPromoCardInfo.Empty
                // The next price must be strictly lower; an equal or higher price gives Empty
                // before the percentage is checked.
                currentPrice <= nextPricePerMeal -> ExtraMealsPromoCardInfo.Empty
                discountPercentage == null -> ExtraMealsPromoCardInfo.Empty
                // Example: a minimum of 10 with a discount of 9 gives Empty, while 10 passes.
                discountPercentage < minimumDiscountPercentage -> ExtraMealsPromoCardInfo.Empty
                else -> ExtraMealsPromoCardInfo.Info(
                    country = country,
                    currentPrice = currentPrice,
                    nextPricePerMeal = nextPricePerMeal,
                    discountAmount = discountPercentage
                )
            }
        }

    /**
     * Percentage drop from current to next, floored to a whole number: current 10.0 and next 8.5
     * give 15, and current 9.99 and next 8.0 give 19.92, floored to 19.
     */
    private fun getDiscountAmount(currentPrice: Float?, nextPricePerMeal: Float) =
        currentPrice?.let { floor((it - nextPricePerMeal) / it * 100).roundToInt() }

    private fun getCurrentPrice(productType: ProductType?, handle: String, priceIncludesShipping: Boolean) =
        productType?.let { productPricePerMealCalculator.getPricePerMeal(it, handle, priceIncludesShipping) }

    /**
     * The whole map and the selected count go to the calculator, which may return null.
     */
    private fun getNextPricePerMeal(
        productType: Map<Int, ProductType>,
        selectedMeals: Int,
        handle: String
    ): Float? = seamlessExtraMealPriceCalculator.getPrice(productType, selectedMeals, handle)

    /**
     * Private holder for the zip result, separate from ExtraMealsPromoCardInfo.Info; the lambda
     * above destructures it by position, so the field order matters.
     */
    private data class Info(
        val subscription: Subscription,
        val maxMealSize: Int,
        val mealsAvailableToProductType: Map<Int, ProductType>
    )
}
