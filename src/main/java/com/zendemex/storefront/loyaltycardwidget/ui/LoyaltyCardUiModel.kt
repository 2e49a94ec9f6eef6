/*
 * Bundles what the UI needs to draw one loyalty recipe card: a recipe card header, a product info
 * tags body, an editable footer and a selection tooltip, plus its lock state.
 */
package com.zendemex.storefront.loyaltycardwidget.ui

import com.zendemex.core.food.productinfotags.api.ui.model.ProductInfoTagsUiModel
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.food.recipecard.ui.model.RecipeCardUiModel

data class LoyaltyCardUiModel(
    val recipeId: String,
    val isLocked: Boolean,
    val header: RecipeCardUiModel,
    val body: ProductInfoTagsUiModel,
    val footer: EditableRecipeFooterUiModel,
    val tooltipUiModel: SelectionTooltipUiModel
)
