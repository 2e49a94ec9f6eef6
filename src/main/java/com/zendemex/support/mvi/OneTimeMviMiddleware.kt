package com.zendemex.support.mvi

import io.reactivex.rxjava3.core.Observable

/**
 * A middleware that takes only the first item [executeOnce] gives for an intent and turns it
 * into intents with [postProcessing].
 */
abstract class OneTimeMviMiddleware<F : I, I : Any, S, D : Any> : BaseMviMiddleware<F, I, S>() {

    abstract fun executeOnce(intent: F, state: S): Observable<D>

    abstract fun postProcessing(data: D, intent: F, state: S): Observable<I>

    override fun processIntent(intent: F, state: S): Observable<I> =
        executeOnce(intent, state).take(1).flatMap { data -> postProcessing(data, intent, state) }
}
