// Stand-in for the Salesforce Marketing Cloud SDK, which Maven Central does not serve: an in-app message.
package com.salesforce.marketingcloud.messages.iam

class InAppMessage(private val id: String) {
    fun id() = id
}
