package com.zendemex.food.autosave.api.domain.model

/**
 * Outcome of an automatic save.
 */
sealed class AutoSaveEvent {
    data object Saved : AutoSaveEvent()
    data object Error : AutoSaveEvent()
}
