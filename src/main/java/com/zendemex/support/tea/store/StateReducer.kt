package com.zendemex.support.tea.store

/**
 * Turns an event and the current state into the next state and the commands to run.
 */
interface StateReducer<Event, State, Command> {
    fun reduce(event: Event, state: State): ReducerResult<State, Command>
}
