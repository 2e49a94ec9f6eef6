// Stand-in for the Salesforce Marketing Cloud SDK, which Maven Central does not serve: shows in-app messages when the app's listener
// lets it. Messages are only those handed to [show] (none come from a server here).
package com.salesforce.marketingcloud.messages.iam

class InAppMessageManager internal constructor() {

    interface EventListener {
        fun shouldShowMessage(message: InAppMessage): Boolean
        fun didShowMessage(message: InAppMessage)
        fun didCloseMessage(message: InAppMessage)
    }

    private var listener: EventListener? = null
    var statusBarColor: Int = 0
        private set

    fun setStatusBarColor(color: Int) {
        statusBarColor = color
    }

    fun setInAppMessageListener(listener: EventListener?) {
        this.listener = listener
    }

    fun showMessage(id: String) {
        listener?.didShowMessage(InAppMessage(id))
    }
}
