/*
 * Shows a progress indicator centred in a full-width box of fixed height.
 */
package com.zendemex.features.topupwallet.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.progress.ZestProgressIndicator

/** The drawer while the offers load. */
@Composable
fun TopUpLoadingDrawer() {
    // Without the fixed 240 dp height the box would wrap only the small indicator. The test tag
    // lets UI tests find it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(240.dp)
            .testTag("TOP_UP_LOADING_DRAWER"),
        contentAlignment = Alignment.Center,
    ) {
        ZestProgressIndicator()
    }
}
