/*
 * Top-level reducer for the snap payment screen. The base class uses the two class tokens to route
 * each event to ui or internal. Each handler either acts directly or hands a whole event group to
 * a helper reducer.
 */
package com.zendemex.features.snap.payment.ui.mvi.reducer

import com.zendemex.features.snap.payment.navigation.SnapDestinations
import com.zendemex.features.snap.payment.ui.mvi.model.SnapCommand
import com.zendemex.features.snap.payment.ui.mvi.model.SnapEvent
import com.zendemex.features.snap.payment.ui.mvi.model.State as SnapState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

class SnapReducer(
    private val infoCartEventsReducer: InfoCartEventsReducer,
    private val infoCartInternalReducer: InfoCartInternalReducer,
    private val authorizationInternalReducer: AuthorizationInternalReducer,
    private val tokenizationInternalReducer: TokenizationInternalReducer
) :
    ScreenDslReducer<SnapEvent, SnapEvent.Ui, SnapEvent.Internal, SnapState, SnapCommand>(
        SnapEvent.Ui::class, SnapEvent.Internal::class
    ) {

    /**
     * Init shows the loading destination and asks for initial data, while info-cart UI events go
     * to their own reducer.
     */
    override fun Result.ui(event: SnapEvent.Ui) {
        when (event) {
            SnapEvent.Ui.Init -> {
                state { this@ui.state.copy(destination = SnapDestinations.loading) }
                commands { +SnapCommand.LoadInitialData }
            }
            is SnapEvent.Ui.InfoCart -> {
                // Helpers get lambdas that read this Result's current state and forward updates
                // and commands to it, so their changes land in this same Result.
                infoCartEventsReducer.reduce(event, { state }, { state(it) }, { commands(it) })
            }
        }
    }

    override fun Result.internal(event: SnapEvent.Internal) {
        when (event) {
            is SnapEvent.Internal.Error -> commands {
                +SnapCommand.LaunchError
            }

            is SnapEvent.Internal.Tokenization -> {
                tokenizationInternalReducer.reduce(event, { state }, { state(it) }, { commands(it) })
            }

            is SnapEvent.Internal.Authorization -> {
                authorizationInternalReducer.reduce(event, { state }, { state(it) }, { commands(it) })
            }

            is SnapEvent.Internal.InfoCart -> {
                infoCartInternalReducer.reduce(event, { state }, { state(it) }, { commands(it) })
            }
        }
    }
}
