/*
 * Turns a selected meal count into the data behind the extra-meal price texts. It looks up the
 * product type for the current count and asks SeamlessExtraMealPriceCalculator for the per-meal
 * price of one more meal, then bundles both with the handle and country.
 */
package com.zendemex.food.extrameal.domain.mapper

import com.zendemex.country.api.model.Country
import com.zendemex.food.extrameal.domain.model.ExtraMealPriceTextsInfo
import com.zendemex.subscription.api.model.ProductType

class ExtraMealPriceTextsInfoMapper(
    private val seamlessExtraMealPriceCalculator: SeamlessExtraMealPriceCalculator,
) {

    fun map(
        currentSelectedMeals: Int,
        subscriptionProductHandle: String,
        mealsAvailableToProductType: Map<Int, ProductType>,
        country: Country,
    ): ExtraMealPriceTextsInfo? {
        val currentProductType = mealsAvailableToProductType[currentSelectedMeals]
        val nextPricePerMeal = seamlessExtraMealPriceCalculator.getPrice(
            mealsAvailableToProductType,
            currentSelectedMeals,
            subscriptionProductHandle
        )

        // Returns null when the current count has no product type in the map or the calculator
        // yields no price. For example, if the map has entries for 3 and 4 meals and 4 is
        // selected, there is no entry for 5 and the result is null.
        return if (nextPricePerMeal != null && currentProductType != null) {
            ExtraMealPriceTextsInfo(
                nextMealSize = currentSelectedMeals + 1,
                productTypeForCurrentSelectedMeals = currentProductType,
                nextPricePerMeal = nextPricePerMeal,
                subscriptionProductHandle = subscriptionProductHandle,
                country = country
            )
        } else null
    }
}
