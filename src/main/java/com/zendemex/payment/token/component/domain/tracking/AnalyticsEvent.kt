/*
 * Defines the payment methods view's tracking events. Each passes its name, action and label, plus
 * the shared screen name, to BaseAnalyticsEvent.
 */
package com.zendemex.payment.token.component.domain.tracking

/**
 * The payment methods view's tracking events; token events carry the token's id.
 */
internal sealed class AnalyticsEvent(
    eventName: String,
    eventAction: String,
    eventLabel: String,
    paymentTokenId: String = "",
) : BaseAnalyticsEvent(eventName, eventAction, eventLabel, SCREEN_NAME, paymentTokenId) {

    /**
     * A class rather than an object because each instance carries the chosen token's id.
     */
    class SelectPaymentToken(paymentTokenId: String) : AnalyticsEvent(
        eventName = "Payments_NativeScreenSelectToken",
        eventAction = "SelectPaymentToken",
        eventLabel = "User selects a payment token",
        paymentTokenId = paymentTokenId,
    )

    /**
     * Also carries the id, of the token whose delete button was clicked.
     */
    class DeletePaymentTokenButtonClick(paymentTokenId: String) : AnalyticsEvent(
        eventName = "Payments_NativeScreenDeleteToken",
        eventAction = "DeletePaymentTokenClick",
        eventLabel = "User clicks on delete payment token",
        paymentTokenId = paymentTokenId,
    )

    /**
     * The objects pass no token id, so they leave the constructor's default in place.
     */
    data object AddPaymentTokenButtonClick : AnalyticsEvent(
        eventName = "Payments_NativeScreenAddToken",
        eventAction = "AddPaymentTokenClick",
        eventLabel = "User clicks on add payment method",
    )

    data object UpdatePaymentTokenButtonClick : AnalyticsEvent(
        eventName = "Payments_NativeScreenUpdateToken",
        eventAction = "UpdatePaymentTokenClick",
        eventLabel = "User clicks on save and update payment method",
    )

    data object NewPaymentTokenAdded : AnalyticsEvent(
        eventName = "Payments_NativeScreenTokenAdded",
        eventAction = "NewPaymentTokenAdded",
        eventLabel = "User added a new payment method",
    )

    private companion object {
        /**
         * Passed as the screen name of every event in this class.
         */
        const val SCREEN_NAME = "Payments"
    }
}
