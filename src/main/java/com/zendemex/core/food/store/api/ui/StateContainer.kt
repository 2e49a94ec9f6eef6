/*
 * Holds one value in a MutableStateFlow, exposed read-only through property delegation and changed
 * atomically.
 */
package com.zendemex.core.food.store.api.ui

import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class StateContainer<T>(initialValue: T) {

    private val _storeStateContainer: MutableStateFlow<T> = MutableStateFlow(value = initialValue)

    /**
     * Enables `val state by container`; every read returns a view of the same flow.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): StateFlow<T> {
        return _storeStateContainer.asStateFlow()
    }

    fun update(block: T.() -> T) {
        // update may rerun the block under contention, so blocks should avoid side effects.
        _storeStateContainer.update { currentState: T ->
            currentState.block()
        }
    }
}
