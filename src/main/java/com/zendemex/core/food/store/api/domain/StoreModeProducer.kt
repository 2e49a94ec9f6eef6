/*
 * Declares a receiver for a StoreMode and a separate ACTIVE or INACTIVE state.
 */
package com.zendemex.core.food.store.api.domain

interface StoreModeProducer {
    fun setMode(mode: StoreMode)

    fun setState(state: State)

    enum class State {
        ACTIVE, INACTIVE
    }
}
