package com.zendemex.food.savedpilll.api.domain.flag

/**
 * Where the week's selection stands against the backend.
 */
enum class SaveState {
    IDLE,
    SAVING,
    SAVED,
    ERROR
}
