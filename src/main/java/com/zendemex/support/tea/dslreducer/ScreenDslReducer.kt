package com.zendemex.support.tea.dslreducer

import kotlin.reflect.KClass

/**
 * A DSL reducer for a screen whose events are either [Ui] events (from the user) or [Internal]
 * events (from middlewares): each kind is handed to its own function.
 */
abstract class ScreenDslReducer<Event : Any, Ui : Event, Internal : Event, State : Any, Command : Any>(
    private val uiEventClass: KClass<Ui>,
    private val internalEventClass: KClass<Internal>,
) : DslReducer<Event, State, Command>() {

    abstract fun Result.ui(event: Ui)

    abstract fun Result.internal(event: Internal)

    @Suppress("UNCHECKED_CAST")
    override fun Result.reduce(event: Event) {
        when {
            uiEventClass.isInstance(event) -> ui(event as Ui)
            internalEventClass.isInstance(event) -> internal(event as Internal)
            else -> throw IllegalArgumentException("Event ${event::class} is neither Ui nor Internal")
        }
    }
}
