package com.zendemex.food.autosave.api.domain.components

/**
 * Sends the analytics event of an [AutoSaveEventKey].
 */
interface AutoSaveTracker {
    fun track(key: AutoSaveEventKey)
}
