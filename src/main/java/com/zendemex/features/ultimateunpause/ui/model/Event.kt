package com.zendemex.features.ultimateunpause.ui.model

import com.zendemex.core.editdeliverydialog.ui.model.EditDeliveryDialogUiModel
import com.zendemex.route.EditDeliveryRoute

/**
 * What the ultimate unpause sheet hears: the sheet's start and the reschedule it got back, and the
 * results of loading what to show for them.
 */
sealed class Event {

    sealed class Ui : Event() {
        data class Init(
            val weekId: String,
            val currentDeliveryDate: String,
            val firstAvailableDeliveryDate: String,
            val entryPoint: EditDeliveryRoute.EntryPoint,
            val isLaunchByBanner: Boolean,
        ) : Ui()

        data class Success(
            val currentDeliveryDate: String,
            val newDeliveryDate: String,
            val deliveryTo: String,
            val deliveryFrom: String,
        ) : Ui()
    }

    sealed class Internal : Event() {
        data class InitialDataLoaded(val destination: RescheduleDeliveryDestination) : Internal()

        data class SuccessDataLoaded(val success: EditDeliveryDialogUiModel) : Internal()
    }
}
