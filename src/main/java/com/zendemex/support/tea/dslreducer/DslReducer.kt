package com.zendemex.support.tea.dslreducer

import com.zendemex.support.tea.store.ReducerResult
import com.zendemex.support.tea.store.StateReducer

/**
 * A reducer written as a DSL: inside [reduce], `state { copy(...) }` replaces the state and
 * `commands { +Command }` queues commands. Several `state { }` blocks apply one after another;
 * [Result.state] always reads the latest one.
 */
abstract class DslReducer<Event : Any, State : Any, Command : Any> : StateReducer<Event, State, Command> {

    abstract fun Result.reduce(event: Event)

    override fun reduce(event: Event, state: State): ReducerResult<State, Command> {
        val result = Result(state)
        result.reduce(event)
        return ReducerResult(result.state, result.commandList())
    }

    /**
     * The working result of one reduction.
     */
    inner class Result(initialState: State) {

        /** The state as updated so far. */
        var state: State = initialState
            private set

        private val commands = OperationsBuilder<Command>()

        fun state(update: State.() -> State) {
            state = state.update()
        }

        fun commands(block: OperationsBuilder<Command>.() -> Unit) {
            commands.block()
        }

        internal fun commandList(): List<Command> = commands.build()
    }
}
