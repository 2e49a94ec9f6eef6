/*
 * Draws a quantity stepper for the recipe footer: a minus button, the current count and a plus
 * button in one row, drawn only when the model is Selected. The public entry point can wrap the
 * row in a horizontal slide in/out whose visibility follows the Selected state. Each side button
 * anchors its own tooltip from the shared tooltip model, shown only when that model is non-empty
 * and aligned to that side. A click passes the side's own enabled state to its callback, while the
 * footer-wide isEnabled flag decides whether the callback runs at all.
 */
package com.zendemex.core.productfooter.api.editable.ui.view.quantityfooter

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendemex.core.productfooter.api.R
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.core.productfooter.api.editable.ui.view.IconCTA
import com.zendemex.core.productfooter.api.editable.ui.view.slideInHorizontallyAnimation
import com.zendemex.core.productfooter.api.editable.ui.view.slideOutHorizontallyAnimation
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.iconbutton.ZestIconButtonState
import com.zendemex.design.component.selectionbar.SelectionBarTestTags
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.design.component.tooltip.ArrowPosition
import com.zendemex.design.component.tooltip.TooltipPosition
import com.zendemex.design.component.tooltip.showTooltipOn
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestTextStyle

@Composable
internal fun QuantityAdjustmentFooterActionRedesign(
    uiModel: EditableRecipeFooterUiModel,
    testTags: SelectionBarTestTags,
    onIncreaseButtonClick: ((Boolean) -> Unit)?,
    onDecreaseButtonClick: ((Boolean) -> Unit)?,
    tooltip: SelectionTooltipUiModel,
    hideTooltip: () -> Unit,
    colors: ZestButtonColors,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true
) {
    // The animated path keys visibility on the Selected subtype, so a change to or from Selected
    // triggers the slide animations.
    if (uiModel.shouldAnimateTransition) {
        val enterAnim = slideInHorizontallyAnimation()
        val exitAnim = slideOutHorizontallyAnimation()
        AnimatedVisibility(visible = uiModel is EditableRecipeFooterUiModel.Selected, enter = enterAnim, exit = exitAnim) {
            QuantitySelector(uiModel, testTags, onIncreaseButtonClick, onDecreaseButtonClick, tooltip, hideTooltip, colors, modifier, isEnabled)
        }
    } else {
        // Without animation the selector is composed directly; it still draws nothing unless the
        // model is Selected.
        QuantitySelector(uiModel, testTags, onIncreaseButtonClick, onDecreaseButtonClick, tooltip, hideTooltip, colors, modifier, isEnabled)
    }
}

@Composable
private fun QuantitySelectorContent(stepperValue: Int, color: Color, testTag: String) {
    // Fixed 40dp square whose background is the caller's color, with the count centred.
    Box(
        modifier = Modifier
            .size(40.dp)
            .background(color),
        contentAlignment = Alignment.Center
    ) {
        // The text shows the value the animation lambda receives, on one line and ellipsized so a
        // large number cannot grow the 40dp box.
        StepperQuantityAnimation(stepperValue) {
            Text(
                text = "$it",
                modifier = Modifier.testTag(testTag),
                color = ZestColor.Functional.neutral100,
                style = ZestTextStyle.bodyMediumBold,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }
    }
}

@Composable
private fun QuantitySelector(
    uiModel: EditableRecipeFooterUiModel,
    testTags: SelectionBarTestTags,
    onIncreaseButtonClick: ((Boolean) -> Unit)?,
    onDecreaseButtonClick: ((Boolean) -> Unit)?,
    tooltip: SelectionTooltipUiModel,
    hideTooltip: () -> Unit,
    colors: ZestButtonColors,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true
) {
    // The smart cast to Selected gives access to stepperValue and both selectors; any other model
    // state draws nothing.
    if (uiModel is EditableRecipeFooterUiModel.Selected) {
        Row(
            modifier = modifier.testTag(testTags.componentTestTag),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Left to right: minus, count, plus; each side button clips its outer corners so the
            // three pieces read as one rounded control.
            LeftSelector(uiModel, testTags, onDecreaseButtonClick, tooltip, hideTooltip, colors, isEnabled)
            // The count box uses colors.contentColor as its background, not as its text color.
            QuantitySelectorContent(uiModel.stepperValue, colors.contentColor, testTags.titleTestTag)
            RightSelector(uiModel, testTags, onIncreaseButtonClick, tooltip, hideTooltip, colors, isEnabled)
        }
    }
}

@Composable
private fun RightSelector(
    selected: EditableRecipeFooterUiModel.Selected,
    testTags: SelectionBarTestTags,
    onIncreaseButtonClick: ((Boolean) -> Unit)?,
    tooltip: SelectionTooltipUiModel,
    hideTooltip: () -> Unit,
    colors: ZestButtonColors,
    isEnabled: Boolean = true
) {
    // Visible only for a non-empty tooltip aligned RIGHT; the left button checks LEFT on the same
    // model, so the two buttons never both show it. Remembering on hideTooltip keeps the dismiss
    // lambda stable until the callback itself changes.
    val tooltipModifier = Modifier.showTooltipOn(
        isTooltipVisible = { tooltip != SelectionTooltipUiModel.EMPTY && tooltip.tooltipAlignment == SelectionTooltipUiModel.TooltipAlignment.RIGHT },
        onDismiss = remember(hideTooltip) { { hideTooltip() } },
        message = tooltip.message,
        tooltipPosition = TooltipPosition.TopEnd,
        arrowPosition = ArrowPosition.End
    )
    QuantitySelectorButton(
        onButtonClick = onIncreaseButtonClick,
        isEnabled = isEnabled,
        buttonState = selected.rightSelector.toZestIconButtonState(),
        icon = R.drawable.ic_plus_outline_16,
        colors = colors,
        testTagButton = testTags.increaseButtonTestTag,
        testTagIcon = testTags.increaseIconTestTag,
        modifier = tooltipModifier.clip(
            RoundedCornerShape(topEnd = ZestCornerRadius.small, bottomEnd = ZestCornerRadius.small)
        )
    )
}

@Composable
private fun LeftSelector(
    selected: EditableRecipeFooterUiModel.Selected,
    testTags: SelectionBarTestTags,
    onDecreaseButtonClick: ((Boolean) -> Unit)?,
    tooltip: SelectionTooltipUiModel,
    hideTooltip: () -> Unit,
    colors: ZestButtonColors,
    isEnabled: Boolean = true
) {
    // Mirrors the right button: shown only for a non-empty tooltip aligned LEFT, anchored
    // top-start with a start arrow.
    val tooltipModifier = Modifier.showTooltipOn(
        isTooltipVisible = { tooltip != SelectionTooltipUiModel.EMPTY && tooltip.tooltipAlignment == SelectionTooltipUiModel.TooltipAlignment.LEFT },
        onDismiss = remember(hideTooltip) { { hideTooltip() } },
        message = tooltip.message,
        tooltipPosition = TooltipPosition.TopStart,
        arrowPosition = ArrowPosition.Start
    )
    QuantitySelectorButton(
        onButtonClick = onDecreaseButtonClick,
        isEnabled = isEnabled,
        buttonState = selected.leftSelector.toZestIconButtonState(),
        icon = R.drawable.ic_minus_outline_16,
        testTagButton = testTags.decreaseButtonTestTag,
        testTagIcon = testTags.decreaseIconTestTag,
        colors = colors,
        modifier = tooltipModifier.clip(
            RoundedCornerShape(topStart = ZestCornerRadius.small, bottomStart = ZestCornerRadius.small)
        )
    )
}

@Composable
private fun QuantitySelectorButton(
    onButtonClick: ((Boolean) -> Unit)?,
    isEnabled: Boolean,
    buttonState: ZestIconButtonState,
    icon: Int,
    colors: ZestButtonColors,
    testTagButton: String,
    testTagIcon: String,
    modifier: Modifier = Modifier
) {
    // A Disabled selector gets "IS_NOT_ACTIVATED" appended to its icon test tag and an Enabled one
    // gets nothing, so an icon tag "plus" becomes "plusIS_NOT_ACTIVATED" when that side is
    // disabled.
    val buttonStateAdditionalTestTag = buttonState.toIsNotActivatedSuffix()

    IconCTA(
        icon = icon,
        colors = colors.copy(
            contentColor = ZestColor.Functional.neutral100,
            borderColor = ZestColor.Functional.transparent,
            backgroundColor = ZestButtonDefaults.ColorPresets.secondaryBrand.backgroundColor
        ),
        onCTAClicked = remember(isEnabled, onButtonClick, buttonState) {
            {
                // With the footer disabled or a null callback the click does nothing; otherwise
                // the callback gets true only for an Enabled selector, so a disabled side still
                // reports its clicks, with false.
                if (isEnabled) {
                    onButtonClick?.invoke(buttonState.isButtonEnabled())
                }
            }
        },
        modifier = modifier.background(buttonState.getButtonColors()),
        state = getZestIconButtonState(isEnabled),
        cornerRadius = ZestCornerRadius.none,
        testTag = testTagButton,
        testTagIcon = testTagIcon + buttonStateAdditionalTestTag
    )
}

/**
 * True only for Enabled; it is the value handed to the click callback.
 */
private fun ZestIconButtonState.isButtonEnabled() = this == ZestIconButtonState.Enabled

/**
 * Maps the footer-wide interaction flag onto the icon button state.
 */
private fun getZestIconButtonState(isFooterInteractionsEnabled: Boolean) = if (isFooterInteractionsEnabled) ZestIconButtonState.Enabled else ZestIconButtonState.Disabled

/**
 * Both branches come from the primaryBrand preset, differing only in enabled versus disabled
 * background.
 */
private fun ZestIconButtonState.getButtonColors() = when (this) {
    ZestIconButtonState.Enabled -> ZestButtonDefaults.ColorPresets.primaryBrand.backgroundColor
    ZestIconButtonState.Disabled -> ZestButtonDefaults.ColorPresets.primaryBrand.disabledBackgroundColor
}

/**
 * The empty string for Enabled leaves the icon test tag unchanged.
 */
private fun ZestIconButtonState.toIsNotActivatedSuffix() = when (this) {
    ZestIconButtonState.Enabled -> ""
    ZestIconButtonState.Disabled -> "IS_NOT_ACTIVATED"
}

/**
 * A selector's enabled flag decides its background, test tag suffix and the Boolean passed on
 * click.
 */
private fun EditableRecipeFooterUiModel.Selector.toZestIconButtonState() = if (enabled) ZestIconButtonState.Enabled else ZestIconButtonState.Disabled
