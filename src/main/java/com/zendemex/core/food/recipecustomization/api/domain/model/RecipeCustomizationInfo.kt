package com.zendemex.core.food.recipecustomization.api.domain.model

import com.zendemex.core.food.recipesurcharge.api.domain.model.SurchargeInfo
import com.zendemex.country.api.model.Country

/**
 * The variations a course can be customized to, for [servings] people: each with its extra
 * ingredient (null when the menu names none) and surcharge; [Variation.isSelected] marks the one
 * shown.
 */
data class RecipeCustomizationInfo(
    val country: Country,
    val servings: Int,
    val variations: List<Variation>
) {
    data class Variation(
        val recipeId: String,
        val name: String,
        val ingredient: Ingredient?,
        val surchargeInfo: SurchargeInfo,
        val isSoldout: Boolean,
        val isSelected: Boolean
    ) {
        data class Ingredient(val imageUrl: String?, val amount: Float, val unit: String)
    }
}
