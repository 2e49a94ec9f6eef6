/*
 * Carries the inputs for the extra-meal price texts: the next meal count, the current product
 * type, the per-meal price, the subscription handle and the country.
 */
package com.zendemex.food.extrameal.domain.model

import com.zendemex.country.api.model.Country
import com.zendemex.subscription.api.model.ProductType

data class ExtraMealPriceTextsInfo(
    val nextMealSize: Int,
    val productTypeForCurrentSelectedMeals: ProductType,
    val nextPricePerMeal: Float,
    val subscriptionProductHandle: String,
    val country: Country,
)
