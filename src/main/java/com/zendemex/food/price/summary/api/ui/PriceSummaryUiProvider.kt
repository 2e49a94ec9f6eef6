/*
 * Adds to the price summary lifecycle a way to emit its items into a caller's lazy list, using
 * that list's state and a modifier.
 */
package com.zendemex.food.price.summary.api.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier

interface PriceSummaryUiProvider : PriceSummaryComponent {
    fun provide(
        scope: LazyListScope,
        lazyListState: LazyListState,
        modifier: Modifier
    )
}
