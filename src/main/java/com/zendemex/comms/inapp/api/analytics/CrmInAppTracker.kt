package com.zendemex.comms.inapp.api.analytics

import com.zendemex.comms.crm.api.CrmMessageIdentifier

/**
 * Reports what the customer did with a CRM's in-app message.
 */
interface CrmInAppTracker {
    fun sendInAppMessageDisplayedEvent(identifier: CrmMessageIdentifier)
    fun sendInAppClickedEvent(identifier: CrmMessageIdentifier)
    fun sendInAppDismissedEvent(identifier: CrmMessageIdentifier)
}
