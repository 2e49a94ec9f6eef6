package com.zendemex.feature.editdelivery.resize.domain.model

import com.zendemex.subscription.api.model.ProductOptions

/**
 * What a week's box can be resized to: the boxes of its family ([productOptions]), the most meals
 * the week allows and the week's current people and meals.
 */
data class ResizeDeliveryInfo(
    val productOptions: ProductOptions,
    val maxAllowedNumberOfMeals: Int,
    val selectedNumberOfPeople: Int,
    val selectedNumberOfMeals: Int,
)
