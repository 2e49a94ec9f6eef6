/*
 * Renders the add action of an editable recipe footer as a small primary text button or an icon
 * button, chosen by the CTA type. The public entry point either wraps the rendering in a
 * horizontal slide that is visible only while the model is an Add, or renders it directly. The
 * private renderer draws nothing for other models. It builds one modifier holding accessibility
 * text, a tooltip and an alpha, and lets a click through only when the footer is enabled and the
 * action state allows it.
 */
package com.zendemex.core.productfooter.api.editable.ui.view.addmealfooter

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.zendemex.core.productfooter.api.R
import com.zendemex.core.productfooter.api.editable.ui.model.AddMealFooterTestTags
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel.ActionState.ACTIVE
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel.ActionState.DISABLED
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel.Add
import com.zendemex.core.productfooter.api.editable.ui.view.IconCTA
import com.zendemex.core.productfooter.api.editable.ui.view.slideInHorizontallyAnimation
import com.zendemex.core.productfooter.api.editable.ui.view.slideOutHorizontallyAnimation
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.iconbutton.ZestIconButtonState
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.design.component.selectionbar.toIsNotActivatedSuffix
import com.zendemex.design.component.tooltip.ArrowPosition
import com.zendemex.design.component.tooltip.TooltipPosition
import com.zendemex.design.component.tooltip.ZestTooltipDefaults
import com.zendemex.design.component.tooltip.showTooltipOn

@Composable
fun AddMealFooterActionRedesign(
    uiModel: EditableRecipeFooterUiModel,
    isEnabled: Boolean = true,
    testTags: AddMealFooterTestTags = AddMealFooterTestTags(),
    tooltip: SelectionTooltipUiModel = SelectionTooltipUiModel.EMPTY,
    onClick: (() -> Unit)? = {},
    hideTooltip: () -> Unit = {}
) {
    when {
        // When a transition is requested, switching the model away from Add slides the content
        // out. The enter lambda maps its argument to minus half of it, so 200 becomes -100.
        uiModel.shouldAnimateTransition -> {
            AnimatedVisibility(
                visible = uiModel is Add,
                enter = slideInHorizontallyAnimation { -it / 2 },
                exit = slideOutHorizontallyAnimation()
            ) {
                AddMeal(uiModel, isEnabled, testTags, tooltip, onClick, hideTooltip)
            }
        }
        else -> AddMeal(uiModel, isEnabled, testTags, tooltip, onClick, hideTooltip)
    }
}

@Composable
private fun AddMeal(
    uiModel: EditableRecipeFooterUiModel,
    isEnabled: Boolean = true,
    testTags: AddMealFooterTestTags = AddMealFooterTestTags(),
    tooltip: SelectionTooltipUiModel = SelectionTooltipUiModel.EMPTY,
    onClick: (() -> Unit)? = {},
    hideTooltip: () -> Unit = {}
) {
    // Models other than Add compose nothing, so the non-animated branch shows nothing for them.
    if (uiModel is Add) {
        // Both test tags get this suffix, which depends only on whether the state is ACTIVE, so
        // tests can tell an active CTA from every other state.
        val suffix = (uiModel.cta.actionState == ACTIVE).toIsNotActivatedSuffix()
        // The click is ignored when the footer is disabled or the state is DISABLED. A null
        // onClick also makes it a no-op.
        val onCtaClicked = {
            if (isEnabled && uiModel.cta.actionState.isClickable()) {
                onClick?.invoke()
            }
        }

        // The tooltip shows whenever the tooltip model differs from EMPTY. Remembering the dismiss
        // lambda keyed on hideTooltip keeps it stable across recompositions until that callback
        // changes.
        val containerModifier = Modifier
            .semantics { contentDescription = uiModel.containerAccessibility }
            .showTooltipOn(
                isVisible = { tooltip != SelectionTooltipUiModel.EMPTY },
                onDismiss = remember(hideTooltip) { { hideTooltip() } },
                message = tooltip.message,
                position = TooltipPosition.TopEnd,
                arrowPosition = ArrowPosition.End,
                colorScheme = ZestTooltipDefaults.ColorPresets.neutralDark
            )
            .alpha(getAlpha(uiModel.cta.actionState, isEnabled))

        // This is read here because the click lambdas below are not composable and cannot read
        // composition locals.
        val hapticFeedback = LocalHapticFeedback.current

        when (uiModel.cta.type) {
            Add.Cta.Type.TEXT, Add.Cta.Type.FILLED_TEXT -> {
                // Both text types share this button with a minimum width of 120dp. Haptic feedback
                // runs on every press, including presses that the gate in onCtaClicked ignores.
                ZestPrimaryButton(
                    text = uiModel.cta.addButtonText,
                    onClick = {
                        onCtaClicked()
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    },
                    modifier = containerModifier
                        .widthIn(min = 120.dp)
                        .testTag(testTags.button + suffix),
                    size = ZestButtonSize.Small,
                    state = uiModel.cta.actionState.textButtonState()
                )
            }
            // The icon variant passes onCtaClicked straight through, so it gives no haptic
            // feedback.
            Add.Cta.Type.ICON -> {
                IconCTA(
                    icon = R.drawable.ic_plus_outline_16,
                    colors = ZestButtonDefaults.ColorPresets.secondaryBrand,
                    onCTAClicked = onCtaClicked,
                    state = uiModel.cta.actionState.iconButtonState(),
                    modifier = containerModifier,
                    testTag = testTags.button + suffix,
                    testTagIcon = testTags.icon + suffix
                )
            }
        }
    }
}

/**
 * Only DISABLED maps to disabled. ACTIVE and any other state stay enabled, so a non-active state
 * that isn't DISABLED is clickable but still dimmed by getAlpha.
 */
private fun EditableRecipeFooterUiModel.ActionState.iconButtonState() = when (this) {
    DISABLED -> ZestIconButtonState.Disabled
    else -> ZestIconButtonState.Enabled
}

/**
 * This follows the same mapping as the icon button, so text and icon CTAs agree on which states
 * can be pressed.
 */
private fun EditableRecipeFooterUiModel.ActionState.textButtonState() = when (this) {
    DISABLED -> ZestButtonState.Disabled
    else -> ZestButtonState.Enabled
}

private fun EditableRecipeFooterUiModel.ActionState.isClickable() = this != DISABLED

@Composable
private fun getAlpha(state: EditableRecipeFooterUiModel.ActionState) = when (state) {
    ACTIVE -> ContentAlpha.high
    else -> ContentAlpha.disabled
}

// A disabled footer is always dimmed, regardless of the action state.
@Composable
private fun getAlpha(state: EditableRecipeFooterUiModel.ActionState, isEnabled: Boolean) = if (isEnabled) {
    // An enabled footer uses the state's alpha, for example ACTIVE gives ContentAlpha.high.
    getAlpha(state)
} else {
    ContentAlpha.disabled
}
