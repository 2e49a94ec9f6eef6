package com.zendemex.core.productfooter.api.editable.ui.view.selectionfooter

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel

/**
 * Public entry point. All callbacks are optional, so a footer with no handlers still renders.
 */
@Composable
fun SelectionFooter(
    model: EditableRecipeFooterUiModel,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    testTagSuffix: String = "",
    onAddClick: (() -> Unit)? = null,
    onDecreaseClick: ((Boolean) -> Unit)? = null,
    onIncreaseClick: ((Boolean) -> Unit)? = null,
    tooltip: SelectionTooltipUiModel = SelectionTooltipUiModel.EMPTY,
    onCloseClick: (() -> Unit)? = null
) {
    // The model picks the layout. Both branches get the same arguments, so the flag never changes
    // what callers must pass.
    if (model.isAddActionRedesignEnabled()) {
        RedesignSelectionFooter(
            model = model,
            testTagSuffix = testTagSuffix,
            onAddClick = onAddClick,
            onDecreaseClick = onDecreaseClick,
            onIncreaseClick = onIncreaseClick,
            modifier = modifier,
            tooltip = tooltip,
            isEnabled = isEnabled,
            onCloseClick = onCloseClick
        )
    } else {
        LegacySelectionFooter(
            model = model,
            testTagSuffix = testTagSuffix,
            modifier = modifier,
            onAddClick = onAddClick,
            onDecreaseClick = onDecreaseClick,
            onIncreaseClick = onIncreaseClick,
            tooltip = tooltip,
            onCloseClick = onCloseClick,
            isEnabled = isEnabled
        )
    }
}
