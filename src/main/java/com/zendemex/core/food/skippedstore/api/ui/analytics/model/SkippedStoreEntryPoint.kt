package com.zendemex.core.food.skippedstore.api.ui.analytics.model

/** Where the skipped store was opened from. */
enum class SkippedStoreEntryPoint(val label: String) {
    MyDeliveries("my_deliveries"),
    Home("home"),
}
