/*
 * Converts Salesforce SDK inbox messages into the app's InboxMessage model, one for one and in the
 * same order. The request id has no accessor, so it is read from a declared field by reflection.
 * If that lookup fails, the request id is left null and the error log lists the field names and
 * types the class does have.
 */
package com.zendemex.comms.salesforce.inbox

import com.zendemex.comms.crm.api.CrmMessageIdentifier
import com.zendemex.comms.inbox.api.InboxMessage
import com.salesforce.marketingcloud.messages.inbox.InboxMessage as SalesforceInboxMessage

import java.lang.reflect.Field

import timber.log.Timber

class SalesforceInboxMessageMapper {

    fun mapMessages(messages: List<SalesforceInboxMessage>): List<InboxMessage> {
        return messages.map { mapInboxMessage(it) }
    }

    private fun mapInboxMessage(inboxMessage: SalesforceInboxMessage): InboxMessage {
        return InboxMessage(
            id = inboxMessage.id(),
            customKeys = inboxMessage.customKeys(),
            subject = inboxMessage.subject(),
            timestampMillis = inboxMessage.sendDateUtc(),
            crmMessageIdentifier = CrmMessageIdentifier(
                messageId = inboxMessage.id(),
                requestId = getRequestId(inboxMessage),
                messageProvider = CrmMessageIdentifier.MessageProvider.SALESFORCE
            ),
            isRead = inboxMessage.read(),
        ).also {
            // Every mapped message is logged as it is produced.
            Timber.tag("MSG_NSG").d(it.toString())
        }
    }

    // Reads the SDK's non-public 'requestId' field via reflection; returns null on failure.
    private fun getRequestId(inboxMessage: SalesforceInboxMessage): String? {
        // This uses the runtime class, and getDeclaredField finds a field only if it is declared
        // on that exact class, not on a superclass.
        val messageClass = inboxMessage::class.java
        return runCatching {
            val requestId = messageClass.getDeclaredField("requestId")
            // Without this, get throws IllegalAccessException, which runCatching would turn into a
            // null result.
            requestId.isAccessible = true
            // A null field value makes the cast throw, so that case also logs an error and returns
            // null through getOrNull.
            requestId.get(inboxMessage) as String
        }.onFailure { throwable ->
            val availableFields = listAvailableFields(messageClass)
            Timber.e(throwable, "No 'requestId' field in '$messageClass', available fields: $availableFields")
        }.getOrNull()
    }

    private fun listAvailableFields(clazz: Class<*>): String {
        // Builds a comma-separated text such as "id: java.lang.String, read: boolean" for the
        // error log.
        return clazz.declaredFields.joinToString { field: Field -> "${field.name}: ${field.type.name}" }
    }
}
