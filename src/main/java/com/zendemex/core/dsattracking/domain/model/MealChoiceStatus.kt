/*
 * Meal choice states, each carrying the exact string sent as the tracking value.
 */
package com.zendemex.core.dsattracking.domain.model

enum class MealChoiceStatus(
    val value: String
) {
    DEFAULT_MEALS("defaultmeals"),
    SELECTED_MEALS("selectedmeals")
}
