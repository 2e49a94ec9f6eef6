package com.zendemex.core.food.store.api

/**
 * Resets the store's active session; observers of [ResetActiveSessionObservable] are told.
 */
interface ResetActiveSessionTrigger {
    operator fun invoke()
}
