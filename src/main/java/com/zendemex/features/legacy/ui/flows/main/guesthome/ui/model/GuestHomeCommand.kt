package com.zendemex.features.legacy.ui.flows.main.guesthome.ui.model

/**
 * The guest home tab's work: loading what it shows, and its analytics.
 */
sealed class GuestHomeCommand {
    data object LoadInitialData : GuestHomeCommand()

    sealed class Analytics : GuestHomeCommand() {
        data class ScreenDisplayed(val screenMode: GuestHomeScreenMode) : Analytics()
    }
}
