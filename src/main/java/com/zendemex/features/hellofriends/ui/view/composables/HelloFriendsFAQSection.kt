/*
 * Draws a centred column with a title and a tertiary button below it. Both strings come from the
 * UI model, and the button click goes straight to the caller's callback. The caller's modifier
 * only styles the outer column, with horizontal padding added after whatever the caller set.
 */
package com.zendemex.features.hellofriends.ui.view.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendemex.design.component.button.ZestTertiaryButton
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.hellofriends.ui.model.HelloFriendsFAQSectionUiModel

@Composable
fun HelloFriendsFAQSection(
    model: HelloFriendsFAQSectionUiModel,
    modifier: Modifier = Modifier,
    onCtaClick: () -> Unit
) {
    Column(
        modifier = modifier.padding(horizontal = ZestSpacing.small_2, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = model.title,
            color = ZestColor.Functional.neutral800,
            textAlign = TextAlign.Center,
            style = ZestTextStyle.bodyMediumRegular
        )
        // The button gets a fresh Modifier, so it always fills the width whatever the caller
        // passes, and onCtaClick is handed over without wrapping.
        ZestTertiaryButton(title = model.ctaText, onClick = onCtaClick, modifier = Modifier.fillMaxWidth())
    }
}
