package com.zendemex.comms.inbox.api

import com.zendemex.comms.crm.api.CrmMessageIdentifier

/**
 * A message of the customer's inbox, as a CRM keeps it: its subject, the keys that shape how it
 * shows (type, image, link...), when it was sent and whether it was read.
 */
data class InboxMessage(
    val id: String,
    val customKeys: Map<String, String>,
    val subject: String?,
    val timestampMillis: Long,
    val crmMessageIdentifier: CrmMessageIdentifier,
    val isRead: Boolean,
)
