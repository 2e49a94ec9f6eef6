// Stand-in for the Adyen Checkout SDK (payments), which the app's payment services here do not reach: its
// logger hook. Payment services are plain stand-ins; nothing is sent to Adyen.
package com.adyen.checkout.core

/** Receives the SDK's log lines; the app installs its own with [setLogger]. */
interface AdyenLogger {
    fun log(level: AdyenLogLevel, tag: String, message: String, throwable: Throwable?)
    fun setLogLevel(level: AdyenLogLevel)
    fun shouldLog(level: AdyenLogLevel): Boolean

    companion object {
        @Volatile
        var current: AdyenLogger? = null
            private set

        fun setLogger(logger: AdyenLogger) {
            current = logger
        }

        fun resetLogger() {
            current = null
        }
    }
}
