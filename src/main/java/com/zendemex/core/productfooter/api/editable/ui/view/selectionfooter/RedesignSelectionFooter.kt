package com.zendemex.core.productfooter.api.editable.ui.view.selectionfooter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendemex.core.productfooter.api.editable.ui.model.AddMealFooterTestTags
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.core.productfooter.api.editable.ui.view.FooterInfo
import com.zendemex.core.productfooter.api.editable.ui.view.addmealfooter.AddMealFooterActionRedesign
import com.zendemex.core.productfooter.api.editable.ui.view.quantityfooter.QuantityAdjustmentFooterActionRedesign
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.selectionbar.SelectionBarTestTags
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.design.foundation.ZestSpacing

/**
 * Redesigned footer with the info area on the left and the add and quantity actions on the right.
 * It is internal, so callers reach it through SelectionFooter.
 */
@Composable
internal fun RedesignSelectionFooter(
    model: EditableRecipeFooterUiModel,
    testTagSuffix: String,
    onAddClick: (() -> Unit)?,
    onDecreaseClick: ((Boolean) -> Unit)?,
    onIncreaseClick: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    tooltip: SelectionTooltipUiModel = SelectionTooltipUiModel.EMPTY,
    isEnabled: Boolean = true,
    onCloseClick: (() -> Unit)? = null
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(ZestSpacing.extraSmall),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight with fill = false lets the info area shrink to give the actions their natural
        // width, but it does not stretch to fill the row. The end padding keeps a gap before the
        // actions.
        Box(
            modifier = Modifier
                .weight(1f, fill = false)
                .padding(end = ZestSpacing.extraExtraSmall),
            contentAlignment = androidx.compose.ui.Alignment.TopStart
        ) {
            FooterInfo(
                model = model,
                testTagSuffix = testTagSuffix
            )
        }

        // Both actions get the same model, tooltip and isEnabled. A null onCloseClick becomes a
        // no-op because these actions take a non-null callback.
        AddMealFooterActionRedesign(
            uiModel = model,
            isEnabled = isEnabled,
            testTags = AddMealFooterTestTags(testTagSuffix),
            tooltip = tooltip,
            onAddClick = onAddClick,
            onCloseClick = onCloseClick ?: {}
        )

        // Each tag ends with testTagSuffix, so several footers on one screen get distinct tags.
        // Changing a prefix breaks any test that looks the tag up.
        QuantityAdjustmentFooterActionRedesign(
            uiModel = model,
            testTags = SelectionBarTestTags(
                component = "TAG_SELECTION_BAR_COMPONENT$testTagSuffix",
                title = "TAG_SELECTION_BAR_TITLE$testTagSuffix",
                subtitle = "TAG_SELECTION_BAR_SUBTITLE$testTagSuffix",
                onDecreaseButtonClick = "TAG_SELECTION_BAR_DECREASE_BUTTON$testTagSuffix",
                onIncreaseButtonClick = "TAG_SELECTION_BAR_INCREASE_BUTTON$testTagSuffix",
                decreaseIcon = "TAG_SELECTION_BAR_DECREASE_ICON$testTagSuffix",
                increaseIcon = "TAG_SELECTION_BAR_INCREASE_ICON$testTagSuffix"
            ),
            onDecreaseClick = onDecreaseClick,
            onIncreaseClick = onIncreaseClick,
            tooltip = tooltip,
            onCloseClick = onCloseClick ?: {},
            focusedStatusColor = ZestButtonDefaults.ColorPresets.secondaryBrand,
            isEnabled = isEnabled
        )
    }
}
