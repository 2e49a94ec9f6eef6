package com.zendemex.core.browsebycategories.widgets.recipeCard.composable

import androidx.compose.runtime.Composable

import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.core.productfooter.api.editable.ui.view.selectionfooter.SelectionFooter
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel

/**
 * Thin wrapper over SelectionFooter that renames its callbacks. onTooltipDismiss defaults to a
 * no-op, so callers may leave it out.
 */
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
    SelectionFooter(
        model = model,
        onClick = onClick,
        isEnabled = isEnabled,
        checkboxCheckedChanged = onCheckboxChange,
        tooltipCheckedChanged = onTooltipCheckedChange,
        selectionTooltipUiModel = tooltipModel,
        tooltipDismissed = onTooltipDismiss,
    )
}
