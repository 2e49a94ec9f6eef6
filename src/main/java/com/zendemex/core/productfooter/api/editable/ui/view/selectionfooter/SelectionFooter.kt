package com.zendemex.core.productfooter.api.editable.ui.view.selectionfooter

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel

/**
 * The footer of a product that can be chosen: the add button, the stepper once it is in the box,
 * the price of a skipped week, or nothing. The model picks the compact (tile) or the full-width
 * layout. The plus and minus callbacks tell whether the step was allowed (false = limit reached,
 * so the caller can explain).
 */
@Composable
fun SelectionFooter(
    uiModel: EditableRecipeFooterUiModel,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    testTag: String = "",
    onAddClicked: () -> Unit = {},
    onIncreaseClicked: (canIncrease: Boolean) -> Unit = {},
    onDecreaseClicked: (canDecrease: Boolean) -> Unit = {},
    tooltipUiModel: SelectionTooltipUiModel = SelectionTooltipUiModel.EMPTY,
    onHideTooltip: () -> Unit = {},
) {
    if (uiModel.isAddActionRedesignEnabled()) {
        RedesignSelectionFooter(
            model = uiModel,
            testTagSuffix = testTag,
            onAddClick = onAddClicked,
            onDecreaseClick = onDecreaseClicked,
            onIncreaseClick = onIncreaseClicked,
            modifier = modifier,
            tooltip = tooltipUiModel,
            isEnabled = isEnabled,
            onHideTooltip = onHideTooltip,
        )
    } else {
        LegacySelectionFooter(
            model = uiModel,
            testTagSuffix = testTag,
            modifier = modifier,
            onAddClick = onAddClicked,
            onDecreaseClick = onDecreaseClicked,
            onIncreaseClick = onIncreaseClicked,
            tooltip = tooltipUiModel,
            onHideTooltip = onHideTooltip,
            isEnabled = isEnabled,
        )
    }
}
