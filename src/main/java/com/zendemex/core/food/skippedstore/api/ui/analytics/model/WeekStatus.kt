package com.zendemex.core.food.skippedstore.api.ui.analytics.model

/** The state of the week the market was opened for. */
enum class WeekStatus(val label: String) {
    Active("active"),
    Paused("paused"),
}
