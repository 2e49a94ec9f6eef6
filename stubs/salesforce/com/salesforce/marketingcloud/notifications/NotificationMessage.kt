// Stand-in for the Salesforce Marketing Cloud SDK, which Maven Central does not serve: a push message as a notification.
package com.salesforce.marketingcloud.notifications

class NotificationMessage(
    private val id: String,
    private val requestId: String?,
    private val url: String?,
    val title: String,
    val alert: String,
) {
    fun id() = id
    fun requestId() = requestId
    fun url() = url
}
