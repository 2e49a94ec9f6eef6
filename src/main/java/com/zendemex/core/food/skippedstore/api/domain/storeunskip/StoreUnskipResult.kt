package com.zendemex.core.food.skippedstore.api.domain.storeunskip

import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.model.PaymentValidationModel
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.model.SuccessfulUnskipUiModel
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel

/**
 * The outcome of unskipping a week from the store: the drawer to show (and whether the payment method must be
 * checked), or the error toast.
 */
sealed interface StoreUnskipResult {
    data class Success(
        val successfulUnskipUiModel: SuccessfulUnskipUiModel,
        val paymentValidationRequired: PaymentValidationModel,
    ) : StoreUnskipResult

    data class Error(val errorUiModel: ConfirmationToastUiModel) : StoreUnskipResult
}
