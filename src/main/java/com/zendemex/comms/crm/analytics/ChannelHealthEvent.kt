/*
 * Describes one CRM channel problem as a GA4 analytics event under the ad-tech tribe. It carries
 * fixed parameters for the customer, country, app and OS, plus the SDK details and logs as
 * prefixed free-form parameters.
 */
package com.zendemex.comms.crm.analytics

import com.zendemex.country.api.model.Country
import com.zendemex.customer.api.model.Customer
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.withGa4

/**
 * One CRM channel problem, with the app, OS and SDK it happened on.
 */
internal data class ChannelHealthEvent(
    private val customer: Customer,
    private val country: Country,
    private val category: String,
    private val action: String,
    private val logs: Map<String, Any>,
    private val applicationVersion: String,
    private val osVersion: String,
    private val sdk: Map<String, Any>,
) : TrackingEvent {

    /**
     * The action is both the event's action and its event_action parameter.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(SCREEN_NAME, EVENT_NAME, action).withGa4(Tribe.AD_TECH) {
            addParameter("event", EVENT_NAME)
            addParameter("event_category", category)
            addParameter("event_action", action)
            addParameter("customer_uuid", customer.uuid)
            addParameter("country", country.code)
            addParameter("app_version", applicationVersion)
            addParameter("os_version", osVersion)
            // A constant prefix keeps keys apart, for example "version" becomes "sdk_version";
            // since the renaming maps distinct keys to distinct keys, no entry is lost.
            addParameters(sdk.mapKeys { (key, _) -> "sdk_$key" })
            // Log keys get their own prefix, so a log named like an SDK field or a fixed parameter
            // cannot overwrite it.
            addParameters(logs.mapKeys { (key, _) -> "log_$key" })
        }

    private companion object {
        const val SCREEN_NAME = "CRM"
        const val EVENT_NAME = "CRM_ChannelHealth"
    }
}
