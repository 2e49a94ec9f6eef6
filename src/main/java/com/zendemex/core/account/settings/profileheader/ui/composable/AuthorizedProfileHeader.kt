/*
 * Draws the profile header, in two forms. One is the signed-in row built from a ready-made
 * Authorized model. The other is a grey placeholder row shown while data loads. Both use the same
 * padding, spacing and 56 dp circle, so swapping one for the other keeps the layout steady. The
 * bell tap is the only callback, forwarded to AccountSettingsNotificationBadge.
 */
package com.zendemex.core.account.settings.profileheader.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.zendemex.core.account.settings.profileheader.ui.model.ProfileHeaderUiModel
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * A signed-in customer's header: avatar letters, name, credit and box status, with the inbox bell
 * at the end when it shows.
 */
@Composable
fun AuthorizedProfileHeader(
    authorizedUserUiModel: ProfileHeaderUiModel.Authorized,
    onNotificationClick: () -> Unit,
) {
    // The test tag lets UI tests find the header; the loading placeholder has none.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("profileHeader")
            .padding(ZestSpacing.small_2),
        horizontalArrangement = Arrangement.spacedBy(ZestSpacing.small_2),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The letters sit centred in a filled circle; an empty avatarName leaves a plain circle.
        Box(
            modifier = Modifier.size(56.dp).background(ZestColor.Functional.primary600, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = authorizedUserUiModel.avatarName, color = ZestColor.Functional.neutral100, style = ZestTextStyle.bodyLargeBold)
        }
        // Weight 1 gives the text column all the width the avatar and bell leave, pushing the bell
        // to the end.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = authorizedUserUiModel.fullName, style = ZestTextStyle.headlineSmall)
            // Label and amount are joined with a colon, e.g. "Credits" and "€5.00" give "Credits:
            // €5.00".
            Text(text = "${authorizedUserUiModel.creditLabel}: ${authorizedUserUiModel.credit}", style = ZestTextStyle.bodySmallRegular)
            // The mapper turns BoxStatus.Empty into "", which drops this line instead of leaving a
            // blank one.
            if (authorizedUserUiModel.boxStatus.isNotEmpty()) {
                Text(text = authorizedUserUiModel.boxStatus, style = ZestTextStyle.bodySmallRegular)
            }
        }
        // The bell appears only when the inbox configuration is Available; whether it carries a
        // dot is decided separately by hasNotificationBadge.
        if (authorizedUserUiModel.showNotificationIcon) {
            AccountSettingsNotificationBadge(
                hasBadge = authorizedUserUiModel.hasNotificationBadge,
                onNotificationIconClick = onNotificationClick,
            )
        }
    }
}

/** The header's place while the customer loads: a grey avatar and name bar. */
@Composable
fun AuthorizedProfileHeaderShimmerLoading() {
    Row(
        modifier = Modifier.fillMaxWidth().padding(ZestSpacing.small_2),
        horizontalArrangement = Arrangement.spacedBy(ZestSpacing.small_2),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Same size and shape as the real avatar.
        Box(modifier = Modifier.size(56.dp).background(ZestColor.Functional.neutral300, CircleShape))
        // Stands in for the text column, taking the same weighted width.
        Box(modifier = Modifier.weight(1f).height(24.dp).background(ZestColor.Functional.neutral300))
    }
}
