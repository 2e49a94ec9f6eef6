package com.zendemex.comms.crm.api

import android.content.Intent

/**
 * Identifies a CRM message (push, in-app, inbox) for analytics: the message and request ids of the
 * CRM that sent it.
 */
data class CrmMessageIdentifier(
    val messageId: String?,
    val requestId: String?,
    val messageProvider: MessageProvider,
) {
    val crmSdk: MessageProvider
        get() = messageProvider

    companion object {
        /**
         * The CRM message a notification-opened intent came from: a Salesforce push carries its
         * message ("_m") and request ("_r") ids as extras. Null for any other intent.
         */
        fun fromIntent(intent: Intent): CrmMessageIdentifier? {
            val messageId = intent.getStringExtra("_m") ?: return null
            return CrmMessageIdentifier(messageId, intent.getStringExtra("_r"), MessageProvider.SALESFORCE)
        }
    }

    enum class MessageProvider(val id: String) {
        SALESFORCE("salesforce"),
        ITERABLE("iterable"),
    }
}
