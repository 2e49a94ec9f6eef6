package com.zendemex.comms.crm.api.analytics

/**
 * CRM events of the app itself.
 */
interface CrmAnalyticsTracker {
    fun sendAppOpenEvent()
}
