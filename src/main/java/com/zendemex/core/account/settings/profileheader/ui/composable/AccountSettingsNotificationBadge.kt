/*
 * Draws a bell icon inside a thin circular outline that runs the given callback when tapped, and
 * overlays an error-variant dot badge in its top corner only while hasBadge is true. Both visual
 * parts share one tint.
 */
package com.zendemex.core.account.settings.profileheader.ui.composable

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendemex.core.account.settings.profile.header.R
import com.zendemex.design.component.badge.BadgeVariant
import com.zendemex.design.component.badge.ZestDotBadge
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.wrappers.zestRipple

@Composable
fun AccountSettingsNotificationBadge(
    hasBadge: Boolean,
    onNotificationIconClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters: the caller's modifier comes first, so the ring and the fixed 20dp
    // ripple cover the whole padded area, and the inner padding leaves a gap between the ring and
    // the bell.
    Box(
        modifier = modifier
            .border(
                width = ZestOutline.small,
                color = ZestColor.Functional.primary600,
                shape = CircleShape
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = zestRipple(radius = 20.dp),
                onClick = onNotificationIconClick
            )
            .padding(ZestSpacing.extraSmall),
        contentAlignment = Alignment.TopStart,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_bell_outline_24),
            contentDescription = null,
            tint = ZestColor.Functional.primary600,
        )

        // When hasBadge is false nothing is drawn over the bell, and the Box keeps the same size
        // either way because the dot sits inside its bounds.
        if (hasBadge) {
            // TopEnd overrides the Box's TopStart alignment for this child only, and offset shifts
            // the dot down without changing the layout size.
            ZestDotBadge(
                variant = BadgeVariant.Error,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(y = ZestSpacing.extraExtraSmall)
            )
        }
    }
}
