/*
 * Wraps SelectionFooter as the footer of a browse-by-categories recipe card, forwarding the footer
 * model, tooltip model, enabled flag and handlers with no state or logic of its own.
 */
package com.zendemex.core.browsebycategories.widgets.recipeCard.composable

import androidx.compose.runtime.Composable

import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.core.productfooter.api.editable.ui.view.selectionfooter.SelectionFooter
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel

@Composable
fun BrowseByCategoriesRecipeCardFooter(
    model: EditableRecipeFooterUiModel,
    onClick: () -> Unit,
    onCheckboxChange: (Boolean) -> Unit,
    onTooltipCheckedChange: (Boolean) -> Unit,
    tooltipModel: SelectionTooltipUiModel,
    isEnabled: Boolean = true,
    onTooltipDismiss: () -> Unit = {},
) {
    // onTooltipDismiss defaults to a no-op, so the footer's hide-tooltip event is dropped unless a
    // caller supplies a handler.
    SelectionFooter(
        uiModel = model,
        onAddClicked = onClick,
        isEnabled = isEnabled,
        onIncreaseClicked = onCheckboxChange,
        onDecreaseClicked = onTooltipCheckedChange,
        tooltipUiModel = tooltipModel,
        onHideTooltip = onTooltipDismiss,
    )
}
