// Stand-in for the Adjust SDK, which Maven Central does not serve here (its AAR pulls Play services): the SDK set-up.
package com.adjust.sdk

import android.content.Context
import android.net.Uri

class AdjustConfig(
    val context: Context,
    val appToken: String,
    val environment: String,
    val allowSuppressLogLevel: Boolean,
) {
    var isFirstSessionDelayEnabled = false
        private set
    internal var attributionListener: ((AdjustAttribution) -> Unit)? = null
    internal var deferredDeeplinkListener: ((Uri?) -> Boolean)? = null

    fun enableFirstSessionDelay() {
        isFirstSessionDelayEnabled = true
    }

    fun setOnAttributionChangedListener(listener: (AdjustAttribution) -> Unit) {
        attributionListener = listener
    }

    fun setOnDeferredDeeplinkResponseListener(listener: (Uri?) -> Boolean) {
        deferredDeeplinkListener = listener
    }

    companion object {
        const val ENVIRONMENT_SANDBOX = "sandbox"
        const val ENVIRONMENT_PRODUCTION = "production"
    }
}
