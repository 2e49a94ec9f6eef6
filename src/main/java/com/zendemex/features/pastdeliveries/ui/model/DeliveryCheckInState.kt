package com.zendemex.features.pastdeliveries.ui.model

/** The delivery check-in of a week, to be opened once. */
sealed class DeliveryCheckInState {
    data object Hidden : DeliveryCheckInState()
    data class ShouldBeShown(val weekId: String) : DeliveryCheckInState()
}
