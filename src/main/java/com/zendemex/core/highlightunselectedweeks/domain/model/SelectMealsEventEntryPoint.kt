package com.zendemex.core.highlightunselectedweeks.domain.model

/**
 * Where the customer started choosing a week's meals, as analytics name it.
 */
enum class SelectMealsEventEntryPoint(val value: String) {
    MY_DELIVERIES("myDeliveries"),
    ADD_EXTRA_MEALS("addExtraMeals"),
    BROWSE_MORE("browseMore"),
    REVIEW_MEALS("reviewMeals"),
}
