// Stand-in for the Salesforce Marketing Cloud SDK, which Maven Central does not serve: the customer's inbox. Its messages are those handed to
// the stand-in ([deliver], as Marketing Cloud would send them); deleted ones are gone, read ones stay read.
package com.salesforce.marketingcloud.messages.inbox

import java.util.concurrent.CopyOnWriteArrayList

class InboxMessageManager internal constructor() {

    fun interface InboxResponseListener {
        fun onInboxMessagesChanged(messages: List<InboxMessage>)
    }

    private val listeners = CopyOnWriteArrayList<InboxResponseListener>()

    val messages: List<InboxMessage>
        get() = inbox.filterNot { it.deleted }.sortedByDescending { it.sendDateUtc() }

    fun registerInboxResponseListener(listener: InboxResponseListener) {
        listeners += listener
    }

    fun unregisterInboxResponseListener(listener: InboxResponseListener) {
        listeners -= listener
    }

    fun refreshInbox(callback: (Boolean) -> Unit) {
        notifyListeners()
        callback(true)
    }

    fun deleteMessage(id: String) {
        inbox.filter { it.id() == id }.forEach { it.deleted = true }
    }

    fun markAllMessagesRead() {
        inbox.forEach { it.markRead() }
    }

    fun setMessageRead(id: String) {
        inbox.filter { it.id() == id }.forEach { it.markRead() }
    }

    private fun notifyListeners() {
        val current = messages
        listeners.forEach { it.onInboxMessagesChanged(current) }
    }

    companion object {
        private val inbox = CopyOnWriteArrayList<InboxMessage>()

        /** (stand-in only) Puts a message into the customer's inbox, as Marketing Cloud would send it. */
        fun deliver(message: InboxMessage) {
            inbox += message
        }

        /** (stand-in only) Empties the inbox. */
        fun clear() {
            inbox.clear()
        }
    }
}
