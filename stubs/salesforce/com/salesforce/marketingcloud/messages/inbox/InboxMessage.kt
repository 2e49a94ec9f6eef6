// Stand-in for the Salesforce Marketing Cloud SDK, which Maven Central does not serve: a message of the customer's inbox.
package com.salesforce.marketingcloud.messages.inbox

class InboxMessage(
    private val id: String,
    private val subject: String?,
    private val url: String?,
    private val sendDateUtc: Long,
    private val customKeys: Map<String, String>,
    private val requestId: String?,
    @Volatile private var read: Boolean = false,
    @Volatile internal var deleted: Boolean = false,
) {
    fun id() = id
    fun subject() = subject
    fun url() = url
    fun sendDateUtc() = sendDateUtc
    fun customKeys() = customKeys
    fun read() = read

    internal fun markRead() {
        read = true
    }
}
