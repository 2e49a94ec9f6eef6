package com.zendemex.core.food.skippedstore.api.ui.analytics.view

/** What of a skipped week the customer asked to look at: its menu, or a market category. */
sealed class SkippedStorePreview {
    object Menu : SkippedStorePreview()
    data class Market(val categoryId: String) : SkippedStorePreview()
}
