/*
 * Provides two loading indicators for lazy lists. One is a reusable item-content lambda that
 * centers a medium indicator in a full-width box. The other is an extension that adds one item
 * filling the list's viewport, with a progress spinner in the middle.
 */
package com.zendemex.features.hellofriendsfaqdetails.ui.view.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ZestProgress
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.foundation.ZestSpacing

// Lazy list item showing a centered loading indicator across the full width.
internal val helloFriendsProgressItem: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Companion.TopStart,
    ) {
        // Modifier.align(Alignment.Center) overrides the box's TopStart content alignment for this
        // child, so the indicator sits centered.
        ZestProgressIndicator(
            ProgressSize.Medium,
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

fun LazyListScope.helloFriendsProgress() {
    // fillParentMaxSize sizes this item to the lazy list's full viewport, so the spinner is
    // centered in the visible area rather than at the top.
    item {
        Box(
            modifier = Modifier.fillParentMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            ZestProgress(size = ZestSpacing.large_1)
        }
    }
}
