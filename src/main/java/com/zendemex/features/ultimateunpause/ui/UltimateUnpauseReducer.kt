/*
 * Turns screen events into state changes and commands for the unpause flow. A UI event starts a
 * load by emitting a command and setting loading, and the internal event carrying the result
 * clears loading and sets the content. The weekId taken from Init is kept in state because Success
 * reads it from there.
 */
package com.zendemex.features.ultimateunpause.ui

import com.zendemex.features.ultimateunpause.ui.model.Command
import com.zendemex.features.ultimateunpause.ui.model.Event
import com.zendemex.features.ultimateunpause.ui.model.State
import com.zendemex.support.tea.dslreducer.ScreenDslReducer
import javax.inject.Inject

class UltimateUnpauseReducer @Inject constructor() :
    ScreenDslReducer<Event, Event.Ui, Event.Internal, State, Command>(Event.Ui::class, Event.Internal::class) {

    /**
     * Internal events carry the loaded results, and each one replaces the current content and ends
     * the loading phase that a UI event started.
     */
    override fun Result.internal(event: Event.Internal) {
        when (event) {
            is Event.Internal.InitialDataLoaded -> {
                state { copy(loading = false, content = State.Content.Reschedule(event.destination)) }
            }

            is Event.Internal.SuccessDataLoaded -> {
                state { copy(loading = false, content = State.Content.Success(event.success)) }
            }
        }
    }

    override fun Result.ui(event: Event.Ui) {
        when (event) {
            is Event.Ui.Init -> {
                commands {
                    +Command.LoadInitialData(
                        weekId = event.weekId,
                        currentDeliveryDate = event.currentDeliveryDate,
                        firstAvailableDeliveryDate = event.firstAvailableDeliveryDate,
                        entryPoint = event.entryPoint,
                        isLaunchByBanner = event.isLaunchByBanner,
                    )
                    // The weekId is stored here because Ui.Success does not carry one, and
                    // LoadSuccessData reads it back from state.
                    state { copy(loading = true, weekId = event.weekId) }
                }
            }

            is Event.Ui.Success -> {
                commands {
                    // state.weekId below holds the value stored by an earlier Init. If Success
                    // arrives before any Init, it holds whatever the initial State contains.
                    state { copy(loading = true) }
                    +Command.LoadSuccessData(
                        weekId = state.weekId,
                        cutOffDate = event.currentDeliveryDate,
                        newDate = event.newDeliveryDate,
                        deliveryTo = event.deliveryTo,
                        deliveryFrom = event.deliveryFrom,
                    )
                }
            }
        }
    }
}
