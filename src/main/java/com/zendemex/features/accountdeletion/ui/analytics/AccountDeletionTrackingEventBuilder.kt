/*
 * Builds one GA4 analytics event tagged with Tribe.WAC for an account deletion step; the enum
 * value supplies the action and label, and the constructor supplies the subscription and customer
 * ids.
 */
package com.zendemex.features.accountdeletion.ui.analytics

import com.zendemex.features.accountdeletion.ui.analytics.event.model.AccountDeletionTrackingEvent
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.withGa4

/**
 * The analytics event of one step of the account deletion flow, for [customerId]'s [subscriptionId].
 */
class AccountDeletionTrackingEventBuilder(
    private val trackingEvent: AccountDeletionTrackingEvent,
    private val subscriptionId: String,
    private val customerId: String,
) : TrackingEvent {

    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(SCREEN_NAME, EVENT_NAME).withGa4(Tribe.WAC) {
            // Every step shares the same event name and category; only action and label tell them
            // apart. For example, SEND_REQUEST_CONFIRM gives requestDeletion and confirm.
            addParameter("event", EVENT_NAME)
            addParameter("event_category", "accountDeletion")
            addParameter("event_action", trackingEvent.action)
            addParameter("event_label", trackingEvent.label)
            addParameter("subscription_id", subscriptionId)
            addParameter("customer_id", customerId)
        }

    private companion object {
        const val SCREEN_NAME = "Account Deletion"
        const val EVENT_NAME = "Settings_AccountDeletion"
    }
}
