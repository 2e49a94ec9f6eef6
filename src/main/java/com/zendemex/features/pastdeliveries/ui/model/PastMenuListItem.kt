package com.zendemex.features.pastdeliveries.ui.model

import com.zendemex.core.productfooter.api.rating.ui.model.ProductRatingUiModel
import com.zendemex.design.component.calendaricon.StyleConfiguration
import com.zendemex.food.recipecard.ui.model.RecipeCardUiModel
import com.zendemex.menu.recipefeedback.api.ui.model.RecipeFavoriteUiModel
import java.util.Locale

/** An item of the past deliveries list; [key] is unique in the list. */
sealed class PastMenuListItem(open val key: String) {

    /** A delivered week: its date ([timestamp] for the calendar icon), title and subtitle. */
    data class HeaderUiModel(
        val weekId: String,
        val timestamp: Long,
        val locale: Locale,
        val style: StyleConfiguration,
        val title: String,
        val subtitle: String,
        val deliveryFeedbackButtonTitle: String?,
    ) : PastMenuListItem("header_$weekId")

    /** A recipe of a delivered week with the customer's rating and favourite heart. */
    data class RecipeUiModel(
        val recipeId: String,
        val weekId: String,
        val recipeCardUiModel: RecipeCardUiModel,
        val recipeRatingUiModel: ProductRatingUiModel,
        val recipeFavoriteUiModel: RecipeFavoriteUiModel,
    ) : PastMenuListItem("recipe_${weekId}_$recipeId")
}
