package com.zendemex.food.autosave.api.domain.components

import io.reactivex.rxjava3.core.Completable

/**
 * Sends the analytics event of an [AutoSaveEventKey].
 */
interface AutoSaveTracker {
    fun track(key: AutoSaveEventKey)
    fun trackCompletable(key: AutoSaveEventKey): Completable
}
