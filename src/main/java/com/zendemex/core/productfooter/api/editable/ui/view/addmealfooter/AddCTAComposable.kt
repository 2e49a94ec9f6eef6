/*
 * Draws the add call-to-action button of the add-meal footer; its look, tooltip and click handling
 * all follow the model's action state combined with an enabled flag. AddCTAButton builds a
 * modifier that anchors an optional tooltip, dims the button and tags it for tests, then hands
 * colours, border and padding to ZestButton. Private helpers derive colours from the CTA type,
 * alpha from state and enabled, and clickability from state alone.
 */
package com.zendemex.core.productfooter.api.editable.ui.view.addmealfooter

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import com.zendemex.core.productfooter.api.R
import com.zendemex.core.productfooter.api.editable.ui.model.AddMealFooterTestTags
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.design.component.selectionbar.toIsNotActivatedSuffix
import com.zendemex.design.component.tooltip.ArrowPosition
import com.zendemex.design.component.tooltip.TooltipPosition
import com.zendemex.design.component.tooltip.ZestTooltipDefaults
import com.zendemex.design.component.tooltip.showTooltipOn
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing

/**
 * onClick is nullable, so a caller can render the button with no action; tooltipModel defaults to
 * EMPTY, which keeps the tooltip hidden.
 */
@Composable
fun AddCTAButton(
    model: EditableRecipeFooterUiModel.Add,
    testTags: AddMealFooterTestTags,
    onClick: (() -> Unit)?,
    enabled: Boolean = true,
    tooltipModel: SelectionTooltipUiModel = SelectionTooltipUiModel.EMPTY,
    onTooltipClick: () -> Unit = {}
) {
    // True only when enabled and ACTIVE. It feeds only the test-tag suffix, while clicks use the
    // looser isClickable check.
    val buttonState = enabled && model.cta.actionState == EditableRecipeFooterUiModel.ActionState.ACTIVE

    // The tooltip shows only for a non-EMPTY model aligned RIGHT, and any other alignment shows
    // none here. Keying remember on onTooltipClick keeps the same lambda across recompositions
    // until the callback changes.
    val modifier = Modifier
        .showTooltipOn(
            condition = {
                tooltipModel != SelectionTooltipUiModel.EMPTY &&
                    tooltipModel.tooltipAlignment == SelectionTooltipUiModel.TooltipAlignment.RIGHT
            },
            showTooltip = remember(onTooltipClick) { { onTooltipClick() } },
            text = tooltipModel.message,
            position = TooltipPosition.TopEnd,
            arrowPosition = ArrowPosition.End,
            colorPreset = ZestTooltipDefaults.ColorPresets.neutralDark
        ).alpha(getAlpha(model.cta.actionState, enabled))
        .testTag(testTags.button + buttonState.toIsNotActivatedSuffix())

    ZestButton(
        text = model.cta.addButtonText,
        onClick = {
            if (enabled && model.cta.actionState.isClickable()) {
                // Reached only when enabled and the state is not DISABLED, so any other non-ACTIVE
                // state still invokes onClick while drawn dimmed; a null onClick does nothing.
                onClick?.invoke()
            }
        },
        modifier = modifier,
        colors = getZestButtonColors(model.cta.type),
        border = BorderStroke(
            dimensionResource(R.dimen.outline_border_small),
            ZestColor.Functional.primary700
        ),
        cornerRadius = dimensionResource(R.dimen.corner_radius_button),
        elevation = ZestElevation.none,
        contentPadding = PaddingValues(
            horizontal = ZestSpacing.medium_1,
            vertical = ZestSpacing.extraSmall
        ),
    )
}

@Composable
private fun getZestButtonColors(type: EditableRecipeFooterUiModel.Add.Cta.Type): ZestButtonColors {
    // FILLED_TEXT gives neutral100 text on a primary600 fill. Every other type gives primary600
    // text on a transparent background and relies on the primary700 border for its outline.
    val isFilled = type == EditableRecipeFooterUiModel.Add.Cta.Type.FILLED_TEXT
    val contentColor = if (isFilled) ZestColor.Functional.neutral100 else ZestColor.Functional.primary600
    val backgroundColor = if (isFilled) ZestColor.Functional.primary600 else ZestColor.Functional.transparent
    return ZestButtonColors(backgroundColor, contentColor)
}

// Dimmed when the footer is disabled or the action is not active
@Composable
private fun getAlpha(state: EditableRecipeFooterUiModel.ActionState, enabled: Boolean): Float =
    if (enabled) {
        if (state == EditableRecipeFooterUiModel.ActionState.ACTIVE) 1f else ContentAlpha.disabled
    } else {
        ContentAlpha.disabled
    }

/**
 * Only DISABLED blocks clicks; every other state, ACTIVE or not, stays clickable.
 */
private fun EditableRecipeFooterUiModel.ActionState.isClickable(): Boolean =
    this != EditableRecipeFooterUiModel.ActionState.DISABLED
