package com.zendemex.core.food.store.api

import io.reactivex.rxjava3.core.Observable

/**
 * Emits each time the store's active session is reset (after a confirm or a refresh), so the widgets that hold
 * session state load again.
 */
interface ResetActiveSessionObservable {
    fun observe(): Observable<Unit>
}
