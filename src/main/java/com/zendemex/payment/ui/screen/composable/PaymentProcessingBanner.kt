/*
 * Shows an information message with a secure-lock icon inside a rounded, padded card while a
 * payment is being processed. The caller sets visibility through a flag and supplies the text, and
 * the composable keeps no state of its own.
 */
package com.zendemex.payment.ui.screen.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.design.component.inlinemessage.InlineMessageVariant
import com.zendemex.design.component.inlinemessage.ZestInlineMessage
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.paymentscreen.R

@Composable
internal fun PaymentProcessingBanner(
    showBanner: Boolean,
    processingMessage: String
) {
    // When showBanner is false nothing is composed, so the banner takes no space in the parent
    // layout.
    if (!showBanner) return
    // Background and border use the same colour and the same medium rounded shape, so the edge
    // matches the fill. Padding comes before background, so the card is inset from its neighbours.
    Box(
        modifier = Modifier
            .padding(horizontal = ZestSpacing.small_2)
            .background(
                color = ZestAliasColor.elevationBackgroundLevel1Default,
                shape = RoundedCornerShape(ZestCornerRadius.medium)
            )
            .border(
                width = ZestOutline.none,
                color = ZestAliasColor.elevationBackgroundLevel1Default,
                shape = RoundedCornerShape(ZestCornerRadius.medium)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Dismissal is turned off, so the message stays until the caller passes showBanner as
        // false; it fills the card width with vertical padding inside.
        ZestInlineMessage(
            text = processingMessage,
            textStyle = ZestTextStyle.bodySmallRegular,
            variant = InlineMessageVariant.Information,
            iconRes = R.drawable.ic_secure_lock,
            isDismissible = false,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = ZestSpacing.small_2)
        )
    }
}
