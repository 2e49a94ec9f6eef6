package com.zendemex.features.hellofriendsfaqdetails.ui.view.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.design.component.progress.ZestProgress
import com.zendemex.design.foundation.ZestSpacing

/**
 * Shows loading as a single list item that fills the list viewport, with the spinner centred.
 */
fun LazyListScope.helloFriendsProgress() {
    item {
        Box(
            modifier = Modifier.fillParentMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            ZestProgress(size = ZestSpacing.large_1)
        }
    }
}
