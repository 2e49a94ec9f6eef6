/*
 * The work the payment screen asks for: loading its data, and tracking.
 */
package com.zendemex.payment.ui.model

sealed class PaymentScreenCommand {
    data object LoadInitialData : PaymentScreenCommand()

    sealed class Analytics : PaymentScreenCommand() {
        data object DisplayScreenEvent : Analytics()
    }
}
