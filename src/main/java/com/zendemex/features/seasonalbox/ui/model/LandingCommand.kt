package com.zendemex.features.seasonalbox.ui.model

sealed class LandingCommand {
    /** Loads the seasonal box of the landing's voucher. */
    data object LoadInitialData : LandingCommand()

    sealed class Analytics : LandingCommand() {
        data object ScreenOpen : Analytics()
        data class TellMeMoreClicked(val productHandle: String) : Analytics()
    }
}
