/*
 * Draws the learn-more section: a tappable title in headline style and, while it is expanded, each
 * item below it as small body text.
 */
package com.zendemex.features.loyaltychallenge.ui.hub.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubLearnMoreSectionUiModel

/** The header folds the items out and in; each tap is reported to [onHeaderClick]. */
@Composable
internal fun HubLearnMoreSection(uiModel: HubLearnMoreSectionUiModel, onHeaderClick: () -> Unit) {
    // rememberSaveable keeps the flag across recomposition and saved-state restores such as
    // rotation, and the section starts folded.
    var expanded by rememberSaveable { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxWidth().padding(ZestSpacing.small_2)) {
        Text(
            modifier = Modifier.clickable {
                // The flag flips before the callback runs, and the callback receives no state, so
                // it fires the same way for opening and closing.
                expanded = !expanded
                onHeaderClick()
            },
            text = uiModel.title,
            style = ZestTextStyle.headlineMedium,
            color = ZestColor.Functional.neutral800,
        )
        // While folded the items are not composed at all, rather than composed and hidden.
        if (expanded) {
            uiModel.items.forEach {
                // Each item gets extraSmall top spacing from the line above it.
                Text(
                    modifier = Modifier.padding(top = ZestSpacing.extraSmall),
                    text = it,
                    style = ZestTextStyle.bodySmallRegular,
                    color = ZestColor.Functional.neutral700,
                )
            }
        }
    }
}
