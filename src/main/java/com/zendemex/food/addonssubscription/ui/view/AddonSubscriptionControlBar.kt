/*
 * Wraps the add-on subscription footer in a flat card with rounded bottom corners, or emits
 * nothing when the model is Hide. Listeners, tooltip models and the background colour pass
 * straight through to AddOnSubscriptionFooter, and the card adds only layout, shape and a combined
 * enabled flag.
 */
package com.zendemex.food.addonssubscription.ui.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zendemex.design.component.card.CorneredPosition
import com.zendemex.design.component.card.ShapeConfiguration
import com.zendemex.design.component.card.ZestCard
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.food.addonssubscription.ui.model.AddonSubscriptionUiModel

@Composable
fun AddonSubscriptionControlBar(
    model: AddonSubscriptionUiModel,
    addonSubscriptionInfoTooltipModel: SelectionTooltipUiModel,
    addonSubscriptionCheckboxTooltipModel: SelectionTooltipUiModel,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    background: Color = ZestColor.Functional.neutral100,
    clickListener: () -> Unit = {},
    hideTooltip: () -> Unit = {},
    subscriptionInfoClickListener: () -> Unit = {}
) {
    // Every variant other than Hide draws the card. For Hide nothing is laid out, so the caller's
    // modifier and its padding take no space.
    if (model !is AddonSubscriptionUiModel.Hide) {
        // The card colour is fixed at neutral100, and the background parameter reaches only the
        // footer. The card fills the width and is inset small_2 at the start and extraExtraSmall
        // at the end.
        ZestCard(
            modifier = modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(start = ZestSpacing.small_2, end = ZestSpacing.extraExtraSmall),
            backgroundColor = ZestColor.Functional.neutral100,
            shapeConfiguration = ShapeConfiguration(
                cornerRadius = ZestCornerRadius.medium,
                corneredPosition = CorneredPosition.BOTTOM_ONLY,
            ),
            elevation = ZestElevation.none,
        ) {
            // Arguments are positional, so their order must match the footer's parameter list. The
            // footer is enabled only if both flags are true: isEnabled true with model.isEnabled
            // false gives false.
            AddOnSubscriptionFooter(
                model,
                isEnabled && model.isEnabled,
                clickListener,
                subscriptionInfoClickListener,
                addonSubscriptionInfoTooltipModel,
                addonSubscriptionCheckboxTooltipModel,
                hideTooltip,
                background
            )
        }
    }
}
