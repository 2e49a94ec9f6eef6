/*
 * Draws the hub's header: the title and subtitle stacked in a full-width column on a pink100
 * background.
 */
package com.zendemex.features.loyaltychallenge.ui.hub.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubHeaderSectionUiModel

@Composable
internal fun HubHeaderSection(uiModel: HubHeaderSectionUiModel) {
    // background is applied before padding, so the pink also fills the padded area around the
    // texts.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ZestColor.Expanded.pink100)
            .padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.medium_2),
    ) {
        // The test tag lets UI tests find the title; the subtitle carries none.
        Text(
            modifier = Modifier.testTag("TAG_HUB_HEADER_TITLE"),
            text = uiModel.title,
            style = ZestTextStyle.headlineMedium,
            color = ZestColor.Functional.neutral800,
        )
        // Its top padding separates it from the title by extraSmall.
        Text(
            modifier = Modifier.padding(top = ZestSpacing.extraSmall),
            text = uiModel.subtitle,
            style = ZestTextStyle.bodySmallRegular,
            color = ZestColor.Functional.neutral800,
        )
    }
}
