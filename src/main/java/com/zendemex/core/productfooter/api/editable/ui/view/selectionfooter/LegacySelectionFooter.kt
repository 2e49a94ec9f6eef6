/*
 * Picks which footer to draw for a recipe from the variant of the model. Add shows the add footer,
 * with FooterInfo placed in its content slot. Selected shows the quantity stepper footer with all
 * corners rounded. SkippedWeek shows the skipped-week footer, and None draws nothing. The modifier
 * and test tag suffix are forwarded to every drawn footer. The callbacks, tooltip and enabled flag
 * reach only the Add and Selected branches, so the skipped-week footer can never react to them.
 */
package com.zendemex.core.productfooter.api.editable.ui.view.selectionfooter

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.core.productfooter.api.editable.ui.model.AddMealFooterTestTags
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.core.productfooter.api.editable.ui.view.FooterInfo
import com.zendemex.core.productfooter.api.editable.ui.view.addmealfooter.AddFooter
import com.zendemex.core.productfooter.api.editable.ui.view.quantityfooter.QuantityFooter
import com.zendemex.core.productfooter.api.editable.ui.view.quantityfooter.QuantityFooterCornerRadius
import com.zendemex.core.productfooter.api.editable.ui.view.skippedweek.SkippedWeekFooter
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel

/** The full-width footer: add button with the price line, or the selection bar with the stepper. */
@Composable
fun LegacySelectionFooter(
    model: EditableRecipeFooterUiModel,
    testTagSuffix: String,
    modifier: Modifier = Modifier,
    onAddClick: () -> Unit = {},
    onDecreaseClick: (Boolean) -> Unit = {},
    onIncreaseClick: (Boolean) -> Unit = {},
    tooltip: SelectionTooltipUiModel = SelectionTooltipUiModel.EMPTY,
    onHideTooltip: () -> Unit = {},
    isEnabled: Boolean = true,
) {
    // Tapping the tooltip in the Add branch calls onHideTooltip, the same callback the Selected
    // branch uses to hide its tooltip. Because of this, both footers dismiss the tooltip in the
    // same way. The None branch evaluates to Unit, so nothing is laid out and the modifier is
    // never applied.
    when (model) {
        is EditableRecipeFooterUiModel.Add -> AddFooter(
            footerModel = model,
            testTags = AddMealFooterTestTags(testTagSuffix),
            modifier = modifier,
            isEnabled = isEnabled,
            tooltip = tooltip,
            onAddClick = onAddClick,
            onTooltipClick = onHideTooltip,
        ) {
            // This trailing lambda fills AddFooter's content slot. It reuses the same
            // testTagSuffix that builds AddMealFooterTestTags, which keeps the price line's tags
            // matched to the button's tags.
            FooterInfo(model = model, testTagSuffix = testTagSuffix)
        }
        is EditableRecipeFooterUiModel.Selected -> QuantityFooter(
            selected = model,
            testTagSuffix = testTagSuffix,
            onIncreaseClick = onIncreaseClick,
            onDecreaseClick = onDecreaseClick,
            quantityFooterCornerRadius = QuantityFooterCornerRadius.ALL_CORNERS,
            tooltip = tooltip,
            hideTooltip = onHideTooltip,
            modifier = modifier,
            enabled = isEnabled,
        )
        is EditableRecipeFooterUiModel.SkippedWeek -> SkippedWeekFooter(
            model = model,
            modifier = modifier,
            testTagSuffix = testTagSuffix,
        )
        is EditableRecipeFooterUiModel.None -> Unit
    }
}
