/*
 * Events the resize screen's store takes in: screen start and the user's taps under Ui, and under
 * Internal the answers its commands bring back, either new data or an error message to show.
 */
package com.zendemex.feature.editdelivery.resize.ui.model

import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.EditDeliveryRoute

/**
 * The resize screen's events: taps ([Ui]) and the answers of its commands ([Internal]).
 */
sealed interface ResizeDeliveryEvent {

    sealed interface Ui : ResizeDeliveryEvent {
        data class Init(val weekId: WeekId, val entryPoint: EditDeliveryRoute.EntryPoint) : Ui
        /**
         * The option arrives as the text shown in the selector, such as "4", not as a number.
         */
        data class OnPeopleOptionSelected(val selectedOption: String) : Ui
        data class OnMealsOptionSelected(val selectedOption: String) : Ui
        data object OnConfirmed : Ui
        data object OnMessageSeen : Ui
    }

    sealed interface Internal : ResizeDeliveryEvent {
        data class InitialDataLoaded(val resizeDeliveryUiModel: ResizeDeliveryUiModel) : Internal
        data class OnPriceUpdated(val price: ResizeDeliveryUiModel.Price) : Internal
        data class OnSizeChanged(val newSku: String) : Internal
        data object OnSizeUnchanged : Internal
        /**
         * Each error kind carries only a message text; which step failed is told by the type
         * itself.
         */
        data class LoadInitialDataError(val message: String) : Internal
        data class OnResizeDeliveryError(val message: String) : Internal
        data class OnCalculationError(val message: String) : Internal
    }
}
