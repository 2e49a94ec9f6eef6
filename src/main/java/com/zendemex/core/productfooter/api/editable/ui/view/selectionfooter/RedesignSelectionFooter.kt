/*
 * Lays out a tile footer as one full-width row: the model's info on the start side, then the add
 * action and the quantity stepper on the end side. All three get the same model. Both actions also
 * share the tooltip, the enabled flag and the hide-tooltip callback. Both actions are composed on
 * every call, so this function does not choose which one appears.
 */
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
 * The compact footer of tiles: the price line at the start, at the end the plus button or, once
 * in the box, the inline stepper (minus, quantity, plus).
 */
@Composable
internal fun RedesignSelectionFooter(
    model: EditableRecipeFooterUiModel,
    testTagSuffix: String,
    onAddClick: () -> Unit,
    onDecreaseClick: (Boolean) -> Unit,
    onIncreaseClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    tooltip: SelectionTooltipUiModel = SelectionTooltipUiModel.EMPTY,
    isEnabled: Boolean = true,
    onHideTooltip: () -> Unit = {},
) {
    // SpaceBetween keeps the info at the start edge and pushes the actions to the end edge, even
    // when the info is narrow.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(ZestSpacing.extraSmall),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // In a Row, weighted children are measured after the unweighted actions, so the info only
        // gets the width the buttons leave over. With fill = false it takes no more than its
        // content needs, so long price text is squeezed instead of pushing the buttons off.
        Box(
            modifier = Modifier
                .weight(1f, fill = false)
                .padding(end = ZestSpacing.extraExtraSmall),
            contentAlignment = Alignment.TopStart,
        ) {
            // The same testTagSuffix goes to every child, so the tags of one tile stay apart from
            // those of another.
            FooterInfo(model = model, testTagSuffix = testTagSuffix)
        }
        // The add click carries no flag, unlike the plus and minus clicks.
        AddMealFooterActionRedesign(
            uiModel = model,
            isEnabled = isEnabled,
            testTags = AddMealFooterTestTags(testTagSuffix),
            tooltip = tooltip,
            onClick = onAddClick,
            hideTooltip = onHideTooltip,
        )
        // Each tag is a fixed prefix plus the suffix; for suffix "_3" the minus button gets
        // "TAG_SELECTION_BAR_DECREASE_BUTTON_3". The Boolean callbacks are passed through
        // unchanged.
        QuantityAdjustmentFooterActionRedesign(
            uiModel = model,
            testTags = SelectionBarTestTags(
                componentTestTag = "TAG_SELECTION_BAR_COMPONENT$testTagSuffix",
                titleTestTag = "TAG_SELECTION_BAR_TITLE$testTagSuffix",
                subtitleTestTag = "TAG_SELECTION_BAR_SUBTITLE$testTagSuffix",
                decreaseButtonTestTag = "TAG_SELECTION_BAR_DECREASE_BUTTON$testTagSuffix",
                increaseButtonTestTag = "TAG_SELECTION_BAR_INCREASE_BUTTON$testTagSuffix",
                decreaseIconTestTag = "TAG_SELECTION_BAR_DECREASE_ICON$testTagSuffix",
                increaseIconTestTag = "TAG_SELECTION_BAR_INCREASE_ICON$testTagSuffix",
            ),
            onIncreaseButtonClick = onIncreaseClick,
            onDecreaseButtonClick = onDecreaseClick,
            tooltip = tooltip,
            hideTooltip = onHideTooltip,
            colors = ZestButtonDefaults.ColorPresets.secondaryBrand,
            isEnabled = isEnabled,
        )
    }
}
