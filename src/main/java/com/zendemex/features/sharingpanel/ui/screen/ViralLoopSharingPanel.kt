/*
 * Shows the social sharing options of the viral-loop panel inside a full-width, top-aligned,
 * horizontally centred column with top and bottom padding. Of the whole UI model, only its
 * socialSharing part is used.
 */
package com.zendemex.features.sharingpanel.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.sharingpanel.ui.model.viralloop.ViralLoopSharingPanelUiModel
import com.zendemex.features.sharingpanel.ui.view.SocialSharingOptions

@Composable
fun ViralLoopSharingPanel(
    model: ViralLoopSharingPanelUiModel,
    onCopyLinkShare: () -> Unit,
    onWhatsAppShare: () -> Unit,
    onOtherMethodsShare: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = ZestSpacing.large_1, bottom = ZestSpacing.medium_2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The three callbacks go to SocialSharingOptions unchanged: copy link, WhatsApp and other
        // methods each map one-to-one to a click handler.
        SocialSharingOptions(
            model = model.socialSharing,
            onCopyLinkClick = onCopyLinkShare,
            onWhatsAppClick = onWhatsAppShare,
            onOtherMethodsClick = onOtherMethodsShare,
        )
    }
}
