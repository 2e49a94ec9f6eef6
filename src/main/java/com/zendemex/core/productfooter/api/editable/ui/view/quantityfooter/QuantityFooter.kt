/*
 * Renders the quantity footer. QuantityFooter builds suffixed test tags and pads the modifier,
 * then passes control to SelectionBar. SelectionBar clips the corners as
 * QuantityFooterCornerRadius asks and maps the Selected title, subtitle and left/right selectors
 * onto FooterSelectionBar. The two toFooterButtonState extensions decide whether each button
 * shows, and the footer-wide enabled flag overrides each selector. Clicks reach the caller's
 * callbacks only while the footer is enabled and a callback was given.
 */
package com.zendemex.core.productfooter.api.editable.ui.view.quantityfooter

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.design.component.selectionbar.SelectionBarTestTags
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.design.component.selectionbar.UiModel.ButtonState
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing

/**
 * Each test tag is a fixed prefix with testTagSuffix appended, so the suffix "_2" gives
 * "TAG_SELECTION_BAR_TITLE_2". All other arguments are forwarded unchanged.
 */
@Composable
fun QuantityFooter(
    selected: EditableRecipeFooterUiModel.Selected,
    testTagSuffix: String,
    onIncreaseClick: ((hasReachedLimit: Boolean) -> Unit)?,
    onDecreaseClick: ((hasReachedLimit: Boolean) -> Unit)?,
    quantityFooterCornerRadius: QuantityFooterCornerRadius,
    tooltip: SelectionTooltipUiModel,
    hideTooltip: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // Padding is added to the modifier before SelectionBar appends its clip, so the clipped shape
    // sits inside the small_2 padding.
    SelectionBar(
        selected = selected,
        tags = SelectionBarTestTags(
            componentTestTag = "TAG_SELECTION_BAR_COMPONENT$testTagSuffix",
            titleTestTag = "TAG_SELECTION_BAR_TITLE$testTagSuffix",
            subtitleTestTag = "TAG_SELECTION_BAR_SUBTITLE$testTagSuffix",
            decreaseButtonTestTag = "TAG_SELECTION_BAR_DECREASE_BUTTON$testTagSuffix",
            increaseButtonTestTag = "TAG_SELECTION_BAR_INCREASE_BUTTON$testTagSuffix",
            decreaseIconTestTag = "TAG_SELECTION_BAR_DECREASE_ICON$testTagSuffix",
            increaseIconTestTag = "TAG_SELECTION_BAR_INCREASE_ICON$testTagSuffix"
        ),
        onIncreaseClick = onIncreaseClick,
        onDecreaseClick = onDecreaseClick,
        quantityFooterCornerRadius = quantityFooterCornerRadius,
        tooltip = tooltip,
        hideTooltip = hideTooltip,
        modifier = modifier.padding(ZestSpacing.small_2),
        enabled = enabled
    )
}

@Composable
private fun SelectionBar(
    selected: EditableRecipeFooterUiModel.Selected,
    tags: SelectionBarTestTags,
    onIncreaseClick: ((hasReachedLimit: Boolean) -> Unit)?,
    onDecreaseClick: ((hasReachedLimit: Boolean) -> Unit)?,
    quantityFooterCornerRadius: QuantityFooterCornerRadius,
    tooltip: SelectionTooltipUiModel,
    hideTooltip: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // ALL_CORNERS rounds every corner by ZestCornerRadius.medium. TOP_CORNERS rounds only the top
    // start and top end and leaves the bottom square. NONE leaves the modifier unclipped.
    val updatedModifier = when (quantityFooterCornerRadius) {
        QuantityFooterCornerRadius.ALL_CORNERS -> modifier.clip(RoundedCornerShape(ZestCornerRadius.medium))
        QuantityFooterCornerRadius.TOP_CORNERS -> modifier.clip(
            RoundedCornerShape(
                topStart = ZestCornerRadius.medium,
                topEnd = ZestCornerRadius.medium
            )
        )

        QuantityFooterCornerRadius.NONE -> modifier
    }

    // The click handlers ignore the value FooterSelectionBar passes and send the selector's own
    // enabled flag as hasReachedLimit instead. When the footer is disabled or the callback is
    // null, a click does nothing.
    FooterSelectionBar(
        title = selected.quantityTitle,
        subtitle = selected.servingAndPriceSubtitle,
        quantityTitleAccessibility = selected.quantityTitleAccessibility,
        increaseButtonContentDescription = selected.rightSelector.accessibility,
        decreaseButtonContentDescription = selected.leftSelector.accessibility,
        onIncreaseButtonClick = { _ ->
            if (enabled && onIncreaseClick != null) onIncreaseClick(selected.rightSelector.enabled)
        },
        onDecreaseButtonClick = { _ ->
            if (enabled && onDecreaseClick != null) onDecreaseClick(selected.leftSelector.enabled)
        },
        tooltip = tooltip,
        hideTooltip = hideTooltip,
        modifier = updatedModifier,
        increaseButtonState = selected.rightSelector.toFooterButtonState(enabled),
        decreaseButtonState = selected.leftSelector.toFooterButtonState(enabled),
        testTags = tags
    )
}

// An empty selector hides its button entirely.
@Suppress("FunctionName")
private fun EditableRecipeFooterUiModel.Selector.toFooterButtonState() = when {
    // EMPTY is checked first, so an EMPTY selector stays INVISIBLE even when its enabled flag is
    // true.
    this == EditableRecipeFooterUiModel.Selector.EMPTY -> ButtonState.INVISIBLE
    this.enabled -> ButtonState.ENABLED
    else -> ButtonState.DISABLED
}

@Suppress("FunctionName")
private fun EditableRecipeFooterUiModel.Selector.toFooterButtonState(
    isEnabled: Boolean
) = when {
    // The footer-wide disable takes precedence over every selector state, so with isEnabled false
    // even an EMPTY selector shows as DISABLED rather than INVISIBLE.
    !isEnabled -> ButtonState.DISABLED
    else -> this.toFooterButtonState()
}
