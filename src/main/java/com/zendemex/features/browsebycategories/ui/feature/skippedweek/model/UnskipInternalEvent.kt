/*
 * Carries the outcome of an unskip request from UnskipWeekMiddleware to UnskipInternalReducer,
 * either as a success with the models to show or as an error toast.
 */
package com.zendemex.features.browsebycategories.ui.feature.skippedweek.model

import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.model.PaymentValidationModel
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.model.SuccessfulUnskipUiModel
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel

sealed class UnskipInternalEvent : BrowseInternalEvent() {
    /**
     * The reducer copies both fields into BrowseState: the payment validation value goes into
     * paymentValidationModel, beside the success model.
     */
    data class Success(val successfulUnskipUiModel: SuccessfulUnskipUiModel,
                       val paymentValidationRequired: PaymentValidationModel) : UnskipInternalEvent()

    data class Error(val errorUiModel: ConfirmationToastUiModel) : UnskipInternalEvent()
}
