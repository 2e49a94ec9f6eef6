package com.zendemex.support.mvi

import io.reactivex.rxjava3.core.Observable

/**
 * A middleware for one kind of intent: only intents of [getFilterType] reach [processIntent],
 * with the state current when the intent arrived. Each intent's work runs on its own; an error
 * ends only that work and becomes the intent [getErrorHandler] gives for it.
 */
abstract class BaseMviMiddleware<F : I, I : Any, S> : MviMiddleware<I, S> {

    abstract fun getFilterType(): Class<out F>

    abstract fun processIntent(intent: F, state: S): Observable<I>

    abstract fun getErrorHandler(throwable: Throwable): I

    override fun bind(intents: Observable<I>, state: () -> S): Observable<I> =
        intents.ofType(getFilterType()).flatMap { intent ->
            Observable.defer { processIntent(intent, state()) }
                .onErrorReturn { throwable -> getErrorHandler(throwable) }
        }
}
