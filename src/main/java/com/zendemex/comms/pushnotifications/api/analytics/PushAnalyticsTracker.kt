/*
 * Sends analytics for a CRM's push message when it is received or opened, keyed by its message
 * identifier.
 */
package com.zendemex.comms.pushnotifications.api.analytics

import com.zendemex.comms.crm.api.CrmMessageIdentifier

interface PushAnalyticsTracker {
    fun sendPushNotificationReceivedEvent(crmMessageIdentifier: CrmMessageIdentifier)
    fun sendPushNotificationOpenedEvent(crmMessageIdentifier: CrmMessageIdentifier)
}
