package com.zendemex.core.productfooter.api.editable.ui.view.selectionfooter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.zendemex.core.productfooter.api.editable.ui.model.AddMealFooterTestTags
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.core.productfooter.api.editable.ui.view.FooterInfo
import com.zendemex.core.productfooter.api.editable.ui.view.addmealfooter.AddFooter
import com.zendemex.core.productfooter.api.editable.ui.view.quantityfooter.QuantityFooterCornerRadius
import com.zendemex.core.productfooter.api.editable.ui.view.quantityfooter.QuantityFooter
import com.zendemex.core.productfooter.api.editable.ui.view.skippedweek.SkippedWeekFooter
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel

@Composable
fun LegacySelectionFooter(
    model: EditableRecipeFooterUiModel,
    testTagSuffix: String,
    modifier: Modifier = Modifier,
    onAddClick: (() -> Unit)? = null,
    onQuantityChange: ((Boolean) -> Unit)? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    tooltip: SelectionTooltipUiModel = SelectionTooltipUiModel.EMPTY,
    onTooltipClick: (() -> Unit)? = null,
    isEnabled: Boolean = true,
) {
    // Each model kind gets its own footer. None draws nothing and ignores every callback.
    when (model) {
        is EditableRecipeFooterUiModel.Add -> {
            val addMealFooterTestTags = AddMealFooterTestTags(testTagSuffix)
            // Keyed on onTooltipClick, so the wrapper keeps one instance across recompositions
            // until the callback changes. A null callback becomes a no-op rather than a nullable
            // parameter.
            val onTooltipClickLambda: () -> Unit = remember(onTooltipClick) {
                { onTooltipClick?.invoke() }
            }
            AddFooter(
                footerModel = model,
                modifier = modifier,
                testTags = addMealFooterTestTags,
                isEnabled = isEnabled,
                tooltip = tooltip,
                onAddClick = onAddClick,
                onTooltipClick = onTooltipClickLambda
            ) {
                // Slot content for AddFooter, built from the same model and tag suffix.
                FooterInfo(
                    model = model,
                    testTagSuffix = testTagSuffix
                )
            }
        }

        is EditableRecipeFooterUiModel.Selected -> {
            // This footer always rounds all four corners.
            val roundedCorner = QuantityFooterCornerRadius.ALL_CORNERS
            val onTooltipClickLambda: () -> Unit = remember(onTooltipClick) {
                { onTooltipClick?.invoke() }
            }
            // onQuantityChange is wired to QuantityFooter's onAddClick, and onCheckedChange to its
            // onSelectedChanged.
            QuantityFooter(
                model = model,
                modifier = modifier,
                testTagSuffix = testTagSuffix,
                isEnabled = isEnabled,
                onAddClick = onQuantityChange,
                selected = onCheckedChange,
                roundedCorner = roundedCorner,
                tooltip = tooltip,
                onTooltipClick = onTooltipClickLambda
            )
        }

        is EditableRecipeFooterUiModel.SkippedWeek -> {
            SkippedWeekFooter(
                model = model,
                modifier = modifier,
                testTagSuffix = testTagSuffix
            )
        }

        is EditableRecipeFooterUiModel.None -> Unit
    }
}
