/*
 * Shows a medium progress indicator centred in a box that is at least minHeight tall, 284 dp
 * unless the caller passes another value.
 */
package com.zendemex.features.snap.payment.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ZestProgressIndicator

@Composable
internal fun LoadingUI(modifier: Modifier = Modifier, minHeight: Dp = 284.dp) {
    // The caller's modifier comes first and the minimum height is chained after it.
    Box(
        modifier = modifier.defaultMinSize(minHeight = minHeight),
        contentAlignment = Alignment.Center,
    ) {
        ZestProgressIndicator(ProgressSize.Medium)
    }
}
