/*
 * Calls back when the item with the given key is on screen during a scroll. It does nothing once
 * the caller passes hasBeenViewed as true. Items visible without any scroll are not reported.
 */
package com.zendemex.core.pricesummary.ui.composable.providers

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

@Composable
fun VisibleItemWatcher(
    hasBeenViewed: Boolean,
    lazyListState: LazyListState,
    key: String,
    onItemWithKeyViewed: () -> Unit,
) {
    if (hasBeenViewed) return

    val shouldNotifyItemViewed by remember {
        derivedStateOf {
            // derivedStateOf recomputes only when scroll state or layout info change, and
            // recomposes only when the result flips.
            lazyListState.isScrollInProgress && (lazyListState.layoutInfo.visibleItemsInfo.any { it.key == key })
        }
    }

    if (shouldNotifyItemViewed) {
        // Fires once while the condition holds; if it turns false and then true again, the effect
        // re-enters composition and fires again.
        LaunchedEffect(Unit) {
            onItemWithKeyViewed()
        }
    }
}
