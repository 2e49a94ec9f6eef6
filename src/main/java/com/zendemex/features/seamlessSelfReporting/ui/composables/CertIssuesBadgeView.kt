/*
 * Draws a fixed-size, error-coloured circle with a number centred in it. The caller's modifier is
 * applied first, so any padding or offset it carries sits outside the circle.
 */
package com.zendemex.features.seamlessSelfReporting.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp

import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

@Composable
fun CertIssuesBadgeView(
    modifier: Modifier = Modifier,
    badgeCount: Int,
    viewSize: Dp = ZestSpacing.medium_2
) {
    // Clip must come before background so the fill is drawn as a circle, and width and height both
    // take viewSize so the circle stays round.
    Box(
        modifier
            .clip(CircleShape)
            .background(ZestColor.Functional.error500)
            .width(viewSize)
            .height(viewSize),
        contentAlignment = Alignment.Center
    ) {
        // The count is shown as-is with no cap, so a value of 123 renders three digits inside the
        // same fixed circle.
        Text(
            modifier = Modifier.testTag("CERT_ISSUE_BADGE_COUNT"),
            text = badgeCount.toString(),
            color = ZestColor.Functional.neutral100,
            style = ZestTextStyle.bodyMediumRegular
        )
    }
}
