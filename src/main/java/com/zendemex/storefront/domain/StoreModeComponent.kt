/*
 * Holds the store mode as a state flow starting at VIEW. setMode is only honoured while the
 * producer state is ACTIVE, and switching to INACTIVE forces the mode back to VIEW.
 */
package com.zendemex.storefront.domain

import com.zendemex.core.food.store.api.domain.StoreMode
import com.zendemex.core.food.store.api.domain.StoreModeProducer
import com.zendemex.core.food.store.api.domain.StoreModeProducer.State

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class StoreModeComponent : StoreModeProvider, StoreModeProducer {

    private val internalState = MutableStateFlow(StoreMode.VIEW)
    private var currentState: State = State.INACTIVE

    override fun modeFlow(): Flow<StoreMode> = internalState

    override fun setMode(mode: StoreMode) {
        // tryEmit on a MutableStateFlow always succeeds; emitting the current value notifies no
        // collector.
        if (currentState == State.ACTIVE) {
            internalState.tryEmit(mode)
        }
    }

    override fun setState(state: State) {
        currentState = state
        if (state == State.INACTIVE) {
            internalState.tryEmit(StoreMode.VIEW)
        }
    }
}
