/*
 * Card state for one store recipe: the editable recipe plus an add-on subscription tooltip and an
 * unsubscribed warning pill.
 */
package com.zendemex.widgets.common.presentation

import com.zendemex.core.browsebycategories.widgets.recipeCard.model.AddonSubscriptionTooltipUiModel
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.food.addonssubscription.ui.model.UnsubscribedAddonWarningPillUiModel
import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel

data class StoreRecipeCardUiModel(
    val recipeUiModel: EditableRecipeUiModel,
    val addonSubscriptionTooltipUiModel: AddonSubscriptionTooltipUiModel =
        AddonSubscriptionTooltipUiModel("", SelectionTooltipUiModel.EMPTY),
    val unsubscribedAddonWarningPillUiModel: UnsubscribedAddonWarningPillUiModel =
        UnsubscribedAddonWarningPillUiModel.EMPTY
)
