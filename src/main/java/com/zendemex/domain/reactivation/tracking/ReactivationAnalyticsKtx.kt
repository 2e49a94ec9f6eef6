package com.zendemex.domain.reactivation.tracking

import com.zendemex.tracking.AnalyticsEvent

/**
 * Parameters of the reactivation events, each under its fixed key.
 */
fun AnalyticsEvent.addReactivationCategory() { addParameter("category", "reactivation") }
fun AnalyticsEvent.addReactivationEventCategory() { addParameter("event_category", "reactivation") }
fun AnalyticsEvent.addCustomerId(customerId: String) { addParameter("customer_id", customerId) }
fun AnalyticsEvent.addLoyalty(boxesReceived: Int) { addParameter("loyalty", boxesReceived) }
