package com.zendemex.core.food.profile.api.model

/**
 * The meal preference (preset handle) a plan's menus are chosen for.
 */
data class MealPreference(val identifier: String) {
    companion object {
        val EMPTY = MealPreference("")
    }
}
