package com.zendemex.core.highlightunselectedweeks.domain.model

/**
 * Whether a week's meals were chosen by the customer or are the default ones, as analytics name it.
 */
enum class MealChoiceStatus(val value: String) {
    DEFAULT_MEALS("defaultmeals"),
    SELECTED_MEALS("selectedmeals"),
}
