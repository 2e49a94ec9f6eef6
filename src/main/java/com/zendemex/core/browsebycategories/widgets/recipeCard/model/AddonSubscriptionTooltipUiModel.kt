package com.zendemex.core.browsebycategories.widgets.recipeCard.model

import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel

/**
 * The tooltip over the subscription checkbox of the add-on [recipeId].
 */
data class AddonSubscriptionTooltipUiModel(
    val recipeId: String,
    val tooltipUiModel: SelectionTooltipUiModel,
)
