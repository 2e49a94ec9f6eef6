package com.zendemex.comms.crm.api

/**
 * Runs the app's CRM systems (marketing messages, in-app messages, inbox) together.
 */
interface CrmSystemsOrchestrator {
    fun setup()
    fun clear()
}
