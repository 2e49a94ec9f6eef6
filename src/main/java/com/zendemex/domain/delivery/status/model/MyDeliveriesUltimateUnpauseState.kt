package com.zendemex.domain.delivery.status.model

/**
 * Whether a week's tab shows the "can still be unpaused" reminder, and whether it animates.
 */
sealed class MyDeliveriesUltimateUnpauseState {

    object Hide : MyDeliveriesUltimateUnpauseState()

    data class Show(private val withAnimation: Boolean) : MyDeliveriesUltimateUnpauseState() {
        val playReminderAnimation: Boolean get() = withAnimation
    }
}
