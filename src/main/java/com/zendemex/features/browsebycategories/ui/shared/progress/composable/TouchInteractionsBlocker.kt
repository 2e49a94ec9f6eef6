package com.zendemex.features.browsebycategories.ui.shared.progress.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Covers the screen and takes every tap, so nothing beneath it reacts while it shows.
 */
@Composable
internal fun TouchInteractionsBlocker() {
    Spacer(
        modifier = Modifier
            .fillMaxSize()
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {}
    )
}
