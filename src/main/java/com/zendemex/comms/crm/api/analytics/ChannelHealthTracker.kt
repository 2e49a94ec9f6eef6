package com.zendemex.comms.crm.api.analytics

/**
 * Reports problems of the CRM channels; [callback] builds the report only when reporting is on.
 */
interface ChannelHealthTracker {
    fun executeIfFlagEnabled(callback: () -> ChannelHealthTrackerActions)
}
