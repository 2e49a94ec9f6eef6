package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Asks to confirm deleting a saved payment method.
 */
data class DeletePaymentTokenDialogRoute(
    val onDeletePaymentTokenConfirmedCallback: () -> Unit,
    val onDeletePaymentTokenCanceledCallback: () -> Unit,
) : Route
