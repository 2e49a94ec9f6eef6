package com.zendemex.web.api

/**
 * Receives the actions a web page sends to the app.
 */
fun interface MobileWebViewActionInterface {
    fun onMobileActionEventReceived(action: WebViewAction)
}
