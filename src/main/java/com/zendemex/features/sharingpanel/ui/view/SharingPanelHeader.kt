/*
 * Chooses the sharing-panel header layout from the runtime type of the HeaderUiModel. It draws
 * either a plain tagline-and-title header or a viral-loop header that receives the three share
 * callbacks. Both variants extend ColumnScope, so they must be called inside a Column and place
 * their texts directly in it.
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
import com.zendemex.features.sharingpanel.ui.model.HeaderUiModel
import com.zendemex.features.sharingpanel.ui.model.SharingPanelHeaderUiModel
import com.zendemex.features.sharingpanel.ui.model.ViralLoopSharingPanelHeaderUiModel

@Composable
fun ColumnScope.SharingPanelHeader(
    model: HeaderUiModel,
    onCopyLinkClicked: () -> Unit,
    onOtherOptionClicked: () -> Unit,
    onWhatsAppClicked: () -> Unit,
) {
    // Only the viral-loop branch receives the click callbacks, so the simple header ignores all
    // three.
    when (model) {
        is SharingPanelHeaderUiModel -> {
            SimpleSharingPanelHeader(model)
        }

        is ViralLoopSharingPanelHeaderUiModel -> {
            ViralLoopSharingPanelHeader(
                model = model,
                onCopyLinkClicked = onCopyLinkClicked,
                onOtherOptionClicked = onOtherOptionClicked,
                onWhatsAppClicked = onWhatsAppClicked,
            )
        }
    }
}

@Composable
private fun ColumnScope.SimpleSharingPanelHeader(model: SharingPanelHeaderUiModel) {
    // When the tagline is null, its Text is skipped, leaving the title's own top padding as the
    // only gap above it.
    model.tagline?.let { tagline ->
        Text(
            modifier = Modifier.padding(top = ZestSpacing.medium).align(Alignment.CenterHorizontally),
            text = tagline,
            style = ZestTextStyle.bodyMediumRegular,
        )
    }

    // Unlike the tagline, the title is not aligned to the center, so it uses the Column's own
    // horizontal alignment.
    Text(
        modifier = Modifier.padding(top = ZestSpacing.medium),
        text = model.title,
        style = ZestTextStyle.headlineMedium,
    )
}
