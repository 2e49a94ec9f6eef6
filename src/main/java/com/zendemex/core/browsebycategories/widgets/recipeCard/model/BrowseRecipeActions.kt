/*
 * Groups the click and dismiss callbacks that a browse recipe card can fire, each given the card's
 * EditableRecipeUiModel.
 */
package com.zendemex.core.browsebycategories.widgets.recipeCard.model

import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel

/**
 * Every callback defaults to a no-op, so callers set only the handlers they need.
 */
internal data class BrowseRecipeActions(
	val onAddMealButtonClickListener: (EditableRecipeUiModel) -> Unit = {},
	val onIncreaseButtonClickListener: (EditableRecipeUiModel) -> Unit = {},
	val onDecreaseButtonClickListener: (EditableRecipeUiModel) -> Unit = {},
	val onSubscriptionClickListener: (EditableRecipeUiModel) -> Unit = {},
	val onHideAddonSubscriptionCheckboxTooltip: (EditableRecipeUiModel) -> Unit = {},
	val onHideUnsubscribeWarningPill: (EditableRecipeUiModel) -> Unit = {},
	val onClickItem: (EditableRecipeUiModel) -> Unit = {},
)
