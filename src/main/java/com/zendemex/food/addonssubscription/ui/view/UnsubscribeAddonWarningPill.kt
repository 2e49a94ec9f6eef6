/*
 * Shows a one-line, centered warning message on an elevated card with all corners rounded, and
 * dismisses it after a delay. The LaunchedEffect keyed by the recipe id waits for the model's
 * message duration and then calls the caller's hide callback. The caller therefore owns the pill's
 * visibility and must stop composing it once notified.
 */
package com.zendemex.food.addonssubscription.ui.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.zendemex.design.component.card.CorneredPosition
import com.zendemex.design.component.card.ShapeConfiguration
import com.zendemex.design.component.card.ZestCard
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.food.addonssubscription.ui.model.UnsubscribedAddonWarningPillUiModel

import kotlinx.coroutines.delay

@Composable
fun UnsubscribedAddonWarningPill(
    uiModel: UnsubscribedAddonWarningPillUiModel,
    hideUnsubscribeWarningPill: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Hide the pill once the message duration has passed; restarts when the recipe changes
    LaunchedEffect(uiModel.recipeId) {
        // If the pill leaves composition before this delay ends, the coroutine is cancelled and
        // the hide callback is never called.
        delay(uiModel.messageDuration)
        hideUnsubscribeWarningPill()
    }

    ZestCard(
        modifier = modifier,
        backgroundColor = ZestColor.Functional.primary200,
        shapeConfiguration = ShapeConfiguration(ZestCornerRadius.medium, CorneredPosition.ALL_CORNERS),
        elevation = ZestElevation.medium,
    ) {
        // Because maxLines is one, a message too long for the card width is cut off instead of
        // wrapping.
        Text(
            uiModel.message,
            Modifier
                .padding(horizontal = ZestSpacing.small2, vertical = ZestSpacing.extraSmall)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            color = ZestColor.Functional.neutral800,
            maxLines = 1,
            style = ZestTextStyle.bodySmallBold,
        )
    }
}
