/*
 * Lays out the hub's header as one row: a column with the title and subtitle on the left, and the
 * underlined about link on the right. All text is in the model's text colour over its background
 * colour. The composable holds no state, and taps on the link go straight to onAboutClick.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.brand

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextDecoration
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltyprogram.hub.ui.model.ToolbarUiModel

/**
 * Test tag of the about link.
 */
const val TAG_HUB_ABOUT = "TAG_HUB_ABOUT"

/**
 * The hub's header: the program's name and the customer's progress, with the link to the about
 * screen at the end.
 */
@Composable
internal fun ZendeMexLoyaltyToolbar(
    toolbarUiModel: ToolbarUiModel,
    onAboutClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(toolbarUiModel.backgroundColor)
            .padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.medium_1),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A weight of 1 gives the texts all the width the link leaves, so a long title wraps
        // instead of pushing the link off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = toolbarUiModel.title, color = toolbarUiModel.textColor, style = ZestTextStyle.headlineLarge)
            Text(text = toolbarUiModel.subtitle, color = toolbarUiModel.textColor, style = ZestTextStyle.bodySmallRegular)
        }
        // clickable comes before padding, so the extra-small padding is part of the tap area.
        Text(
            text = toolbarUiModel.aboutText,
            modifier = Modifier
                .testTag(TAG_HUB_ABOUT)
                .clickable(onClick = onAboutClick)
                .padding(ZestSpacing.extraSmall),
            color = toolbarUiModel.textColor,
            style = ZestTextStyle.bodySmallBold.copy(textDecoration = TextDecoration.Underline),
        )
    }
}
