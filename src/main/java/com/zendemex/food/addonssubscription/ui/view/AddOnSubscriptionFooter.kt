/*
 * Renders the add-on subscription footer bar: a leading action icon, the subscription text and an
 * info icon button, all in one row. The footer decides the leading icon from the model's type. A
 * Pause model shows a static pause image, and any other model shows a checkbox. For an Inactive
 * model, that checkbox is also wrapped in a tooltip anchor. The checkbox and the info button each
 * receive their own tooltip model but share one hideTooltip callback, and all taps are reported
 * through the passed listeners rather than handled here.
 */
package com.zendemex.food.addonssubscription.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.checkbox.ZestCheckbox
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.design.component.tooltip.ArrowPosition
import com.zendemex.design.component.tooltip.TooltipPosition
import com.zendemex.design.component.tooltip.ZestTooltipDefaults
import com.zendemex.design.component.tooltip.showTooltipOn
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.food.addonssubscription.R
import com.zendemex.food.addonssubscription.ui.model.AddonSubscriptionUiModel
import com.zendemex.presentation.extensions.debounceClickable

/**
 * The enabled flag only gates the checkbox tap, combined with the model's own isEnabled; the info
 * button is not affected by it.
 */
@Composable
fun AddOnSubscriptionFooter(
    model: AddonSubscriptionUiModel,
    enabled: Boolean,
    clickListener: () -> Unit,
    subscriptionInfoClickListener: () -> Unit,
    addonSubscriptionInfoTooltipModel: SelectionTooltipUiModel,
    addonSubscriptionCheckboxTooltipModel: SelectionTooltipUiModel,
    hideTooltip: () -> Unit,
    color: Color,
    modifier: Modifier = Modifier
) {
    // Fixed at 54dp tall with children centred vertically, so the two-line text and the icons stay
    // aligned inside one bar.
    Row(
        modifier = modifier
            .background(color = color)
            .fillMaxWidth()
            .height(54.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ShowLeftActionIcon(model, addonSubscriptionCheckboxTooltipModel, enabled, clickListener, hideTooltip)
        Spacer(modifier = Modifier.width(ZestSpacing.extraSmall))
        // Weight 1f makes the text take all width left after both icons, which keeps the info
        // button pinned to the end; longer text is cut with an ellipsis after two lines.
        Text(
            modifier = Modifier
                .weight(1f)
                .testTag("TEST_TAG_SUBSCRIPTION_ADDONS_TEXT_COMPONENT"),
            text = model.subscriptionBarText,
            color = ZestColor.Functional.neutral800,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = ZestTextStyle.bodyMediumBold
        )

        // Receives the info tooltip model, not the checkbox one, and the model's infoIconState.
        SubscriptionInfoIconButton(
            subscriptionInfoClickListener = subscriptionInfoClickListener,
            hideTooltip = hideTooltip,
            addonSubscriptionTooltipModel = addonSubscriptionInfoTooltipModel,
            infoIconState = model.infoIconState
        )
    }
}

/**
 * The checkbox never toggles itself (onCheckedChange is null); its checked state always comes from
 * model.checked, so a tap only fires clickListener and the caller must supply an updated model.
 */
@Composable
private fun AddonsSubscriptionCheckBox(
    addonSubscriptionTooltipModel: SelectionTooltipUiModel,
    model: AddonSubscriptionUiModel,
    enabled: Boolean,
    hideTooltip: () -> Unit,
    clickListener: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Only an Inactive model gets the tooltip anchor; the tooltip shows just while the checkbox
    // tooltip message is non-empty, and dismissing it calls hideTooltip.
    if (model is AddonSubscriptionUiModel.Inactive) {
        Box(
            modifier = modifier
                .showTooltipOn(
                    shouldShowTooltipProvider = {
                        addonSubscriptionTooltipModel.message.isNotEmpty()
                    },
                    onDismiss = remember(hideTooltip) { { hideTooltip() } },
                    tooltipMessage = addonSubscriptionTooltipModel.message,
                    tooltipPosition = TooltipPosition.TopStart,
                    arrowPosition = ArrowPosition.Start,
                    backgroundColor = ZestTooltipDefaults.ColorPresets.neutralDark
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Clicks are taken by debounceClickable and allowed only when both the enabled
            // parameter and model.isEnabled are true; remember keyed on clickListener keeps the
            // same click lambda across recompositions until the listener changes.
            ZestCheckbox(
                checked = model.checked,
                onCheckedChange = null,
                modifier = Modifier
                    .testTag("TEST_TAG_SUBSCRIPTION_ADDONS_CHECKBOX_COMPONENT")
                    .debounceClickable(
                        enabled = enabled && model.isEnabled,
                        onClick = remember(clickListener) { { clickListener() } }
                    ),
                enabled = enabled && model.isEnabled
            )
        }
    } else {
        // Same checkbox as the Inactive branch, including the test tag, but without the tooltip
        // wrapper, and the caller's modifier goes straight onto the checkbox.
        ZestCheckbox(
            checked = model.checked,
            onCheckedChange = null,
            modifier = modifier
                .testTag("TEST_TAG_SUBSCRIPTION_ADDONS_CHECKBOX_COMPONENT")
                .debounceClickable(
                    enabled = enabled && model.isEnabled,
                    onClick = remember(clickListener) { { clickListener() } }
                ),
            enabled = enabled && model.isEnabled
        )
    }
}

@Composable
private fun ShowLeftActionIcon(
    model: AddonSubscriptionUiModel,
    addonSubscriptionTooltipModel: SelectionTooltipUiModel,
    enabled: Boolean,
    clickListener: () -> Unit,
    hideTooltip: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A paused subscription shows only the pause image, so there is no checkbox, no click handling
    // and no checkbox tooltip in that state.
    if (model is AddonSubscriptionUiModel.Pause) {
        Image(
            painter = painterResource(id = R.drawable.addons_subscription_pause),
            contentDescription = "",
            modifier = modifier
        )
    } else {
        AddonsSubscriptionCheckBox(
            addonSubscriptionTooltipModel,
            model,
            enabled,
            hideTooltip,
            clickListener,
            modifier = modifier
        )
    }
}
