package com.zendemex.food.saveselection.api.domain.model

/**
 * Whether a save of meal choices is running.
 */
enum class MealChoiceSavingState {
    IDLE,
    SAVING
}
