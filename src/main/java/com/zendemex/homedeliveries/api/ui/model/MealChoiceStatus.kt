/*
 * Pairs each meal choice status with the lowercase string value it carries.
 */
package com.zendemex.homedeliveries.api.ui.model

enum class MealChoiceStatus(val value: String) {
    DEFAULT_MEALS("defaultmeals"),
    SELECTED_MEALS("selectedmeals")
}
