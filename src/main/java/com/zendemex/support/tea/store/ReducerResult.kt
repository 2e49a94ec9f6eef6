package com.zendemex.support.tea.store

/**
 * What a reducer decided for one event: the next [state] and the [commands] to run, in order.
 */
data class ReducerResult<State, Command>(
    val state: State,
    val commands: List<Command>,
)
