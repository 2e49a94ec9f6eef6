/*
 * Defines the analytics events for the payment screens. Each event passes its name, action and
 * label to BaseAnalyticsEvent together with the fixed value "Payments".
 */
package com.zendemex.payment.domain.tracking

import com.zendemex.payment.token.component.domain.tracking.BaseAnalyticsEvent

internal sealed class AnalyticsEvent(
    private val eventName: String,
    private val eventAction: String,
    private val eventLabel: String
) : BaseAnalyticsEvent(eventName, eventAction, eventLabel, "Payments") {

    data object ScreenDisplayed : AnalyticsEvent(
        eventName = "Payments_NativeScreenDisplay",
        eventAction = "PaymentsNativeScreenDisplay",
        eventLabel = "User sees native Payments screen"
    )

    companion object {

    }
}
