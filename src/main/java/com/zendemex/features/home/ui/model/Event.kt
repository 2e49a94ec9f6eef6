package com.zendemex.features.home.ui.model

/**
 * Events of the React home screen: [Ui] from the screen, [Internal] from its middlewares.
 */
sealed class Event {
    sealed class Ui : Event() {
        data object Init : Ui()
    }

    sealed class Internal : Event() {
        /** The home's first screen in the React HomeStack is known. */
        data class InitialDataLoaded(val initialScreen: String) : Internal()
    }
}
