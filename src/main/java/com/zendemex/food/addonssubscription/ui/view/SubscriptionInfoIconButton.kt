/*
 * Draws a transparent info icon button that runs the given click listener and anchors a tooltip
 * showing the model's message to itself. The tooltip is shown while that message is non-empty, and
 * dismissing it calls hideTooltip, so the caller decides visibility through the message it
 * supplies.
 */
package com.zendemex.food.addonssubscription.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestIconButton
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.design.component.tooltip.ArrowPosition
import com.zendemex.design.component.tooltip.TooltipPosition
import com.zendemex.design.component.tooltip.showTooltipOn
import com.zendemex.design.component.tooltip.ZestTooltipDefaults
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.food.addonssubscription.R

/**
 * The click listener and infoIconState are forwarded unchanged, so whether the icon is usable is
 * decided entirely by the caller.
 */
@Composable
fun SubscriptionInfoIconButton(
    subscriptionInfoClickListener: () -> Unit,
    hideTooltip: () -> Unit,
    addonSubscriptionTooltipModel: SelectionTooltipUiModel,
    infoIconState: ZestButtonState,
    modifier: Modifier = Modifier
) {
    // The dismiss callback is wrapped in remember keyed on hideTooltip, so the same lambda
    // instance is kept across recompositions until a different hideTooltip is passed. The tooltip
    // sits at the top end with its arrow at the end and is offset by small_2 vertically, over a
    // transparent button tinted primary600.
    ZestIconButton(
        iconRes = R.drawable.about,
        testTag = ButtonTestTags("TEST_TAG_SUBSCRIPTION_ADDONS_ICON_COMPONENT"),
        contentDescription = "",
        onClick = subscriptionInfoClickListener,
        modifier = modifier.showTooltipOn(
            shouldShow = { addonSubscriptionTooltipModel.message.isNotEmpty() },
            onDismiss = remember(hideTooltip) { { hideTooltip() } },
            tooltipText = addonSubscriptionTooltipModel.message,
            position = TooltipPosition.TopEnd,
            arrowPosition = ArrowPosition.End,
            colorPresets = ZestTooltipDefaults.ColorPresets.neutralDark,
            offset = DpOffset(ZestSpacing.none, ZestSpacing.small_2)
        ),
        elevation = ZestElevation.none,
        colorConfiguration = ZestButtonColors(
            containerColor = ZestColor.Functional.transparent,
            contentColor = ZestColor.Functional.primary600,
        ),
        state = infoIconState
    )
}
