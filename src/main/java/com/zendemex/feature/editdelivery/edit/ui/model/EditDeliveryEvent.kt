package com.zendemex.feature.editdelivery.edit.ui.model

import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.EditDeliveryRoute

/**
 * The edit-delivery screen's events: taps ([Ui]) and the answers of its commands ([Internal]).
 */
sealed interface EditDeliveryEvent {

    sealed interface Ui : EditDeliveryEvent {
        data class Init(
            val weekId: WeekId,
            val entryPoint: EditDeliveryRoute.EntryPoint,
            val forceShowOnboarding: Boolean,
        ) : Ui

        data object OnSkipClicked : Ui
        data object OnRescheduleDeliveryClicked : Ui
        data object OnResizeDeliveryClicked : Ui
        data object OnDonateBoxClicked : Ui
        data object OnMessageSeen : Ui
    }

    sealed interface Internal : EditDeliveryEvent {
        data class EditDeliveryInitialDataLoaded(val editDeliveryUiModel: EditDeliveryUiModel) : Internal
        data class LoadInitialDataError(val message: String) : Internal
        data object ShowOnboarding : Internal
        data object Ignore : Internal

        sealed interface SkipDelivery : Internal {
            data object ProceedWithSkipDelivery : SkipDelivery
            data object OnDeliverySkipped : SkipDelivery
            data class OnSkipDeliveryError(val message: String) : SkipDelivery
            data class OnSkipDeliveryApiError(val message: String) : SkipDelivery
        }
    }
}
