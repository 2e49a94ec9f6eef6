package com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model

import com.zendemex.domain.menu.model.Addon
import com.zendemex.food.addonssubscription.ui.model.AddonSubscriptionUiModel
import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.food.menu.api.WeekId

/**
 * A selection of a subscribable add-on, held back until the subscription choice is made.
 */
data class AddonSubscriptionParams(
    val addon: Addon,
    val recipeId: String,
    val action: MealSelector.Action,
    val weekId: WeekId,
    val addonSubscriptionUiModel: AddonSubscriptionUiModel,
)
