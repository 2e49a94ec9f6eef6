/*
 * Builds voucher-code analytics events for the account settings flow and sends each one to the
 * Firebase and Adjust trackers through hfAnalytics. Each method creates an AnalyticsEvent and tags
 * it for GA4 with a tribe via withGa4. Inside that block it fills in the event, category, action,
 * label and voucher parameters, then sends the event from the same block, so every parameter is
 * set before sending. Screen-name tracking is delegated to the injected ScreenNameTracker.
 */
package com.zendemex.domain.customerwallet.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.adjust.AdjustTracker
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4

class DiscountsTrackingHelper(
    private val screenTracker: ScreenNameTracker,
    private val hfAnalytics: HFAnalytics
) : ScreenNameTracker by screenTracker {

    fun sendEnterCodeEvent(couponCode: String) {
        // The screen name is fixed to the account settings constant here. The select-subscription
        // event instead takes its screen name from the delegated tracker.
        AnalyticsEvent(ACCOUNT_SETTINGS_SCREEN_NAME, EVENT_NAME_ENTER_CODE).withGa4(Tribe.CONVERSIONS) {
            addParameters(
                hashMapOf(
                    "voucher" to couponCode,
                    "event_label" to couponCode,
                    "event_action" to "enterCode",
                    "event_category" to "accountSettings",
                    "event" to EVENT_NAME_ENTER_CODE
                )
            )
            hfAnalytics.send(this, FirebaseTracker::class, AdjustTracker::class)
        }
    }

    fun sendEnterCodeSelectSubscriptionEvent(couponCode: String, subscriptionId: String) {
        // screenName comes from the delegated ScreenNameTracker, so this event reports whatever
        // screen name that tracker holds when the method is called.
        AnalyticsEvent(screenName, EVENT_NAME_ENTER_CODE_SELECT_SUBSCRIPTION).withGa4(Tribe.CONVERSIONS) {
            addParameter("event", EVENT_NAME_ENTER_CODE_SELECT_SUBSCRIPTION)
            addParameter("event_action", "enterCodeSelectSubscription")
            addParameter("event_category", "accountSettings")
            // The label joins both values with a pipe: code ABC and subscription 42 give "ABC|42".
            addParameter("event_label", "$couponCode|$subscriptionId")
            addParameter("voucher", couponCode)
            addParameter("subscription_id", subscriptionId)

            hfAnalytics.send(this, FirebaseTracker::class, AdjustTracker::class)
        }
    }

    fun sendSubmitCodeEvent(couponCode: String, subscriptionId: String) {
        // This event is tagged for the WAC tribe, where the other two use CONVERSIONS. Both
        // "event" and "event_name" carry the submit event name.
        AnalyticsEvent(ACCOUNT_SETTINGS_SCREEN_NAME, EVENT_NAME_SUBMIT_CODE).withGa4(Tribe.WAC) {
            addParameters(
                hashMapOf<String, Any>(
                    "event" to EVENT_NAME_SUBMIT_CODE,
                    "event_name" to EVENT_NAME_SUBMIT_CODE,
                    "voucher" to couponCode,
                    "subscription_id" to subscriptionId,
                    "event_category" to "accountSettings",
                    "event_action" to "submitCode",
                    "event_label" to couponCode
                )
            )
            hfAnalytics.send(this, FirebaseTracker::class, AdjustTracker::class)
        }
    }

    private companion object {
        private const val ACCOUNT_SETTINGS_SCREEN_NAME = "Account Settings"
        private const val EVENT_NAME_ENTER_CODE = "Settings_EnterVoucher"
        private const val EVENT_NAME_ENTER_CODE_SELECT_SUBSCRIPTION = "Settings_EnterVoucherSelectSubscription"
        private const val EVENT_NAME_SUBMIT_CODE = "Settings_SubmitVoucher"
    }
}
