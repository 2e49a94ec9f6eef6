package com.zendemex.support.tea.store

import io.reactivex.rxjava3.core.Observable

/**
 * Holds a screen's state: events go in through [accept], states come out of [states], which
 * replays the current one to each new subscriber.
 */
interface Store<Event, State> {

    val currentState: State

    val states: Observable<State & Any>

    fun accept(event: Event)

    /** Starts processing events; returns this store. */
    fun start(): Store<Event, State>

    /** Stops processing events and cancels the running commands. */
    fun stop()
}
