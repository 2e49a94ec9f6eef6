/*
 * Models the promo card result as either Empty or Info, which holds the country, the current and
 * next per-meal prices and a whole-percent discount.
 */
package com.zendemex.food.extramealpromocard.domain.model

import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.model.base.EditableMenuItem

sealed class ExtraMealsPromoCardInfo {

    object Empty: ExtraMealsPromoCardInfo()

    data class Info(
        val country: Country,
        val currentPrice: Float,
        val nextPricePerMeal: Float,
        val discountAmount: Int
    ): ExtraMealsPromoCardInfo(), EditableMenuItem
}
