/*
 * Models the holiday shift dialog's inputs as a sealed hierarchy. Ui events carry user actions
 * together with the delivery ids, confirm data and event data they act on. Internal events report
 * results, and half of them carry a fresh EditDeliveryDialogUiModel.
 */
package com.zendemex.features.holidayshift.ui.model

import com.zendemex.core.editdeliverydialog.ui.model.EditDeliveryDialogUiModel

/**
 * Sealed, so a when over Event, Ui or Internal can be exhaustive without an else branch.
 */
sealed class Event {

    sealed class Ui : Event() {
        data class Initiate(
            val deliveryDateId: String
        ) : Ui()

        data class Accept(
            val deliveryDateId: String,
            val confirmData: ConfirmData,
            val eventData: EventData
        ) : Ui()

        data class OpenReschedule(
            val isPaused: Boolean, val deliveryDateId: String, val eventData: EventData
        ) : Ui()

        data class Confirm(
            val eventData: EventData
        ) : Ui()

        data class RescheduledCompleted(
            val confirmData: ConfirmData,
            val eventData: EventData,
        ) : Ui()
    }

    sealed class Internal : Event() {
        data class InitialDataLoaded(
            val confirmData: ConfirmData,
            val eventData: EventData,
            val uiModel: EditDeliveryDialogUiModel,
            val isPaused: Boolean
        ) : Internal()

        data class AcceptSuccess(val uiModel: EditDeliveryDialogUiModel) : Internal()

        /**
         * Data objects carry no payload, so each is a single shared instance with a readable
         * toString.
         */
        data object ConfirmSuccess: Internal()

        data object OpenedReschedule: Internal()

        /** The reschedule screen was asked for, so the next OpenedReschedule opens it again. */
        data object RescheduleShown: Internal()

        data class RescheduledSuccess(val uiModel: EditDeliveryDialogUiModel) : Internal()
    }
}
