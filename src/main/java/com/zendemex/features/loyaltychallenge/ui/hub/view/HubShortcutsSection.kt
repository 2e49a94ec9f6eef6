/*
 * Draws the hub's shortcuts card as a full-width, padded column with a headline title and, below
 * it, a single link-styled text that calls onShortcutClick when tapped; both texts come from
 * HubShortcutsSectionUiModel.
 */
package com.zendemex.features.loyaltychallenge.ui.hub.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubShortcutsSectionUiModel

@Composable
internal fun HubShortcutsSection(uiModel: HubShortcutsSectionUiModel, onShortcutClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(ZestSpacing.small_2)) {
        Text(text = uiModel.title, style = ZestTextStyle.headlineMedium, color = ZestColor.Functional.neutral800)
        // Only this text is clickable, and clickable comes after the top padding in the chain, so
        // the tap area covers the text itself but not the gap above it.
        Text(
            modifier = Modifier.padding(top = ZestSpacing.extraSmall).clickable(onClick = onShortcutClick),
            text = uiModel.text,
            style = ZestTextStyle.bodySmallBold,
            color = ZestColor.Functional.primary600,
        )
    }
}
