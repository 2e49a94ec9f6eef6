/*
 * Ui events come from LandingFragment and the screen. Internal events come from
 * LandingMiddlewareDelegate's load results.
 */
package com.zendemex.features.seasonalbox.ui.model

sealed class LandingEvent {

    sealed class Ui : LandingEvent() {
        data object Init : Ui()
        data object ShowToastMessage : Ui()
        data class TellMeMoreClicked(val productHandle: String) : Ui()
    }

    sealed class Internal : LandingEvent() {
        /**
         * May also carry an Error model when the box has no products.
         */
        data class InitialDataLoaded(val landingModel: LandingModel) : Internal()
        /**
         * Always carries the mapper's generic error model.
         */
        data class LoadInitialDataError(val landingModel: LandingModel) : Internal()
        data object OnVoucherError : Internal()
        data object OnVoucherSuccess : Internal()
    }
}
