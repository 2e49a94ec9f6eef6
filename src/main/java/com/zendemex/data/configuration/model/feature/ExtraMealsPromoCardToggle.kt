package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the extra meals promo card feature, from the app configuration: the smallest
 * saving per meal (in percent) worth showing the card for, and whether the base price per meal
 * counts the shipping in.
 */
@Serializable
data class ExtraMealsPromoCardToggle(
    override val enabled: Boolean = false,
    val minimumDiscountPercentage: Int? = null,
    val basePriceIncludesShipping: Boolean? = null,
) : FeatureToggle
