package com.zendemex.features.home.ui.model

/**
 * State of the React home screen: the screen its HomeStack opens with, empty until it is known.
 */
data class State(val initialScreen: String) {

    companion object {
        val EMPTY = State(initialScreen = "")

        /** HomeStack's screen for a customer with an active subscription. */
        const val SCREEN_HOME = "Home"

        /** HomeStack's screen for a customer whose subscription is cancelled. */
        const val SCREEN_REACTIVATION_HOME = "ReactivationHome"
    }
}
