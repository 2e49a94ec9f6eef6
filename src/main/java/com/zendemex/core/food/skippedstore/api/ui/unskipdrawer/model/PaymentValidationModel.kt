package com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.model

/**
 * Whether the payment method must be checked again after an unskip ([Yes] names the payment workflow to run).
 */
sealed interface PaymentValidationModel {
    data object No : PaymentValidationModel
    data class Yes(val workflow: String) : PaymentValidationModel
}
