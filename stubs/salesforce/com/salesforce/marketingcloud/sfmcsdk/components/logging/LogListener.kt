// Stand-in for the Salesforce Marketing Cloud SDK, which Maven Central does not serve: where the SDK writes its log.
package com.salesforce.marketingcloud.sfmcsdk.components.logging

import android.util.Log

interface LogListener {
    fun out(level: LogLevel, tag: String, message: String, throwable: Throwable?)

    /** Writes to Android's log. */
    open class AndroidLogger : LogListener {
        override fun out(level: LogLevel, tag: String, message: String, throwable: Throwable?) {
            Log.println(if (level == LogLevel.ERROR) Log.ERROR else Log.DEBUG, tag, message)
        }
    }
}
