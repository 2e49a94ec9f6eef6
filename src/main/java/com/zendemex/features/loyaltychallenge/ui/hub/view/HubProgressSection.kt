/*
 * Draws the hub's progress card as one full-width, padded column. The column holds the title, a
 * bar filled to uiModel.progress, the description and a full-width primary button that calls
 * onCtaClick. The composable keeps no state of its own: every text and value comes from
 * HubProgressSectionUiModel, and the only action is passed back up through onCtaClick.
 */
package com.zendemex.features.loyaltychallenge.ui.hub.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubProgressSectionUiModel

@Composable
internal fun HubProgressSection(uiModel: HubProgressSectionUiModel, onCtaClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(ZestSpacing.small_2)) {
        // The title carries a fixed test tag so UI tests can find it; the description below has
        // none.
        Text(
            modifier = Modifier.testTag("TAG_HUB_PROGRESS_TITLE"),
            text = uiModel.title,
            style = ZestTextStyle.headlineMedium,
            color = ZestColor.Functional.neutral800,
        )
        // Material's LinearProgressIndicator reads progress as a fraction of the full track, so
        // 0.5f fills half the width in primary600 over the neutral300 track.
        LinearProgressIndicator(
            progress = uiModel.progress,
            modifier = Modifier.fillMaxWidth().padding(vertical = ZestSpacing.small_1),
            color = ZestColor.Functional.primary600,
            backgroundColor = ZestColor.Functional.neutral300,
        )
        Text(text = uiModel.description, style = ZestTextStyle.bodySmallRegular, color = ZestColor.Functional.neutral700)
        // The CTA's test tag is handed over through ButtonTestTags(item = ...) rather than a
        // testTag modifier like the title's.
        ZestPrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(top = ZestSpacing.small_2),
            text = uiModel.ctaText,
            onClick = onCtaClick,
            buttonColors = ZestButtonColors(
                backgroundColor = ZestColor.Functional.primary600,
                contentColor = ZestColor.Functional.neutral100,
            ),
            testTags = ButtonTestTags(item = "TAG_HUB_PROGRESS_CTA"),
        )
    }
}
