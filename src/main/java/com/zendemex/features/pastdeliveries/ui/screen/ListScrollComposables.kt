/*
 * Remembered scroll helpers for lazy lists: a derived flag for reaching the end, and a nested
 * scroll connection.
 */
package com.zendemex.features.pastdeliveries.ui.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

@Composable
fun LazyListState.isPaginated(): State<Boolean> = remember {
    derivedStateOf {
        val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
        // True only when the last visible item has the final index; an empty list gives false
        // because lastOrNull returns null.
        lastVisibleItem != null && lastVisibleItem.index == layoutInfo.totalItemsCount - 1
    }
}

@Composable
fun rememberNestedScrollConnection(
    isListScrolled: () -> Unit
) = remember {
    // remember has no keys, so a later isListScrolled lambda is not picked up.
    ViewNestedScrollConnection(isListScrolled)
}
