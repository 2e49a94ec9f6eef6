/*
 * Turns home events into state changes and commands. Init asks for the initial data, and
 * InitialDataLoaded stores initialScreen, then asks for the merch banner.
 */
package com.zendemex.features.home.ui

import com.zendemex.features.home.ui.model.Command
import com.zendemex.features.home.ui.model.Event
import com.zendemex.features.home.ui.model.State
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

internal class HomeReducer : ScreenDslReducer<Event, Event.Ui, Event.Internal, State, Command>(
    Event.Ui::class, Event.Internal::class
) {
    override fun Result.internal(event: Event.Internal) = when (event) {
        is Event.Internal.InitialDataLoaded -> {
            // A non-empty initialScreen is what lets HomeFragment compose HomeScreen.
            state { copy(initialScreen = event.initialScreen) }
            commands { +Command.LoadMerchBanner }
        }
    }

    override fun Result.ui(event: Event.Ui) = when (event) {
        is Event.Ui.Init -> {
            commands { +Command.LoadInitialData }
        }
    }
}
