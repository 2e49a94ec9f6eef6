/*
 * Two singleton states, Loading and Default, so a when over them needs no else.
 */
package com.zendemex.core.account.settings.payment.methods.ui.model

sealed interface PaymentMethodChangedState {
    data object Loading : PaymentMethodChangedState
    data object Default : PaymentMethodChangedState
}
