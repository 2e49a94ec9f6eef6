/*
 * Places the social sharing options and an email section title one after the other, both centred,
 * inside the caller's Column. The three click callbacks go straight to SocialSharingOptions
 * without change, and only their parameter names differ.
 */
package com.zendemex.features.sharingpanel.ui.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.sharingpanel.ui.model.ViralLoopSharingPanelHeaderUiModel

@Composable
internal fun ColumnScope.ViralLoopSharingPanelHeader(
    model: ViralLoopSharingPanelHeaderUiModel,
    onCopyLinkClicked: () -> Unit,
    onOtherOptionClicked: () -> Unit,
    onWhatsAppClicked: () -> Unit,
) {
    // Both align calls depend on the ColumnScope receiver, so this header can only be used
    // directly inside a Column.
    SocialSharingOptions(
        modifier = Modifier
            .padding(top = ZestSpacing.Medium)
            .align(Alignment.CenterHorizontally),
        model = model.socialSharing,
        onCopyLinkClick = onCopyLinkClicked,
        onWhatsAppClick = onWhatsAppClicked,
        onOtherMethodsClick = onOtherOptionClicked,
    )

    // This title uses the same Medium top gap as the sharing options, which keeps it clear of the
    // row above it.
    Text(
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(top = ZestSpacing.Medium),
        text = model.emailTitle,
        style = ZestTextStyle.headlineMedium
    )
}
