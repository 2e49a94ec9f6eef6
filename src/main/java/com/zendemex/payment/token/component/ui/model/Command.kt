/*
 * The commands of the payment methods view, each handled by one middleware. Analytics commands
 * share a sealed subtype so they are routed together.
 */
package com.zendemex.payment.token.component.ui.model

/** The work the payment methods view asks for. */
sealed class Command {
    data object LoadInitialData : Command()
    /**
     * Carries the whole row so the deleted event can hand the same row back.
     */
    data class DeletePaymentToken(val paymentToken: PaymentTokenRowUiModel) : Command()
    data class UpdatePaymentToken(val paymentTokenId: Int) : Command()
    data object CheckPaymentStatus : Command()

    sealed class Analytics : Command() {
        data class SelectTokenEvent(val paymentTokenId: Int) : Analytics()
        data class TrashButtonClickEvent(val paymentTokenId: Int) : Analytics()
        data object AddButtonClickEvent : Analytics()
        data object UpdateButtonClickEvent : Analytics()
        data object NewTokenAddedEvent : Analytics()
    }
}
