/*
 * Ui events come from taps and from the holder's start-up Init, and Internal events carry back the
 * results of commands. A failed first load, a failed slot choice and a failed confirm each have
 * their own error event with a message string. OnConfirmationRequired and NoConfirmationRequired
 * carry the same kind of slot, so a handler branches only on which of the two arrives.
 */
package com.zendemex.feature.editdelivery.reschedule.ui.model

import com.zendemex.design.component.dropdown.DropdownItem
import com.zendemex.domain.delivery.options.reschedule.mapper.DeliveryOneOffOptionsMapper
import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.EditDeliveryRoute

/**
 * The reschedule screen's events: taps ([Ui]) and the answers of its commands ([Internal]).
 */
sealed interface RescheduleDeliveryEvent {

    sealed interface Ui : RescheduleDeliveryEvent {
        /**
         * Holds the route arguments that RescheduleDeliveryStoreHolder reads. When the route omits
         * them, allowConfirmation arrives already set to true and utilizationFilter to ALL, and
         * title arrives empty.
         */
        data class Init(
            val weekId: WeekId,
            val entryPoint: EditDeliveryRoute.EntryPoint,
            val feature: EditDeliveryRoute.Feature,
            val title: String,
            val allowConfirmation: Boolean,
            val utilizationFilter: DeliveryOneOffOptionsMapper.Filter,
        ) : Ui

        /**
         * day is the epoch milliseconds of one date option in the day picker.
         */
        data class OnDaySelected(val day: Long) : Ui
        /**
         * The item's value is the handle of the chosen slot.
         */
        data class OnTimeSelected(val selectedItem: DropdownItem) : Ui
        data object OnNextClicked : Ui
        data class OnOneOffOptionSelected(val state: RescheduleDeliveryConfirmationUiModel.State) : Ui
        data object OnConfirmClicked : Ui
        data object OnBackClicked : Ui
        data object OnMessageSeen : Ui
    }

    sealed interface Internal : RescheduleDeliveryEvent {
        /**
         * RescheduleDeliveryUiModel keeps no cut-off of its own, so initialCutOffDate travels
         * beside the model.
         */
        data class InitialDataLoaded(
            val rescheduleDeliveryUiModel: RescheduleDeliveryUiModel,
            val initialCutOffDate: String,
        ) : Internal

        data class LoadInitialDataError(val message: String) : Internal
        data class OnDayUpdated(val uiModel: RescheduleDeliveryUiModel) : Internal
        data class OnDeliveryPriceMessageUpdated(val message: String?) : Internal
        data class OnConfirmationRequired(val selectedDeliveryDateTime: SelectedDeliveryDateTime) : Internal
        data class NoConfirmationRequired(val selectedDeliveryDateTime: SelectedDeliveryDateTime) : Internal
        data class OnSelectDateTimeError(val message: String) : Internal
        data class ConfirmationDataLoaded(
            val rescheduleDeliveryConfirmationUiModel: RescheduleDeliveryConfirmationUiModel,
        ) : Internal

        data class OnConfirmSucceed(val deliveryRescheduled: EditDeliveryRoute.EditDeliveryResult.DeliveryRescheduled) : Internal
        data class OnConfirmError(val message: String) : Internal
        data object Ignore : Internal
    }
}
