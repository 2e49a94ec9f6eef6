// Stand-in for the ProcessOut payments SDK, which Maven Central does not serve: it holds the configuration
// the app starts it with (android.util.Log tag "ProcessOut"). Payment services are plain stand-ins here.
package com.processout.sdk.api

import android.util.Log

object ProcessOut {
    @Volatile
    var configuration: ProcessOutConfiguration? = null
        private set

    val isConfigured: Boolean
        get() = configuration != null

    fun configure(configuration: ProcessOutConfiguration) {
        this.configuration = configuration
        Log.d("ProcessOut", "configured project=${configuration.projectId} debug=${configuration.debug}")
    }
}
