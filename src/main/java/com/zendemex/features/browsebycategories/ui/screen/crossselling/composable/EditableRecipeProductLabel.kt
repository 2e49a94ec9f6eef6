/*
 * Shows an editable recipe's label by passing its details' productLabelUiModel to the shared
 * ProductLabel composable.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling.composable

import androidx.compose.runtime.Composable

import com.zendemex.core.food.productlabel.api.ui.view.ProductLabel
import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel

@Composable
internal fun EditableRecipeProductLabel(uiModel: EditableRecipeUiModel) {
    ProductLabel(uiModel.detailsUiModel.productLabelUiModel)
}
