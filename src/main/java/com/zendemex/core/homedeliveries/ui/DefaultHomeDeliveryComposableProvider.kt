package com.zendemex.core.homedeliveries.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.core.homedeliveries.ui.composable.ShimmeringHomeDeliveryComposable

/**
 * Takes no state, so the layout never changes.
 */
@Composable
@Suppress("UnusedPrivateMember")
internal fun ShimmeringScreen() {
    // With a plain Modifier the column only wraps its placeholders and takes no extra size.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Three shimmering placeholders while the deliveries load.
        ShimmeringHomeDeliveryComposable()
        ShimmeringHomeDeliveryComposable()
        ShimmeringHomeDeliveryComposable()
    }
}
