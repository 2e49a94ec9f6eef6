package com.zendemex.support.mvi

import io.reactivex.rxjava3.core.Observable

/**
 * Watches the intents of a screen and answers with new intents (the results of its work).
 * [state] reads the screen's current state at the moment it is called.
 */
interface MviMiddleware<I, S> {
    fun bind(intents: Observable<I & Any>, state: () -> S): Observable<I & Any>
}
