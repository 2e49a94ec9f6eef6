// Stand-in for the Salesforce Marketing Cloud SDK, which Maven Central does not serve: where the push module writes its log.
package com.salesforce.marketingcloud

import android.util.Log

interface MCLogListener {
    fun out(level: Int, tag: String, message: String, throwable: Throwable?)

    open class AndroidLogListener : MCLogListener {
        override fun out(level: Int, tag: String, message: String, throwable: Throwable?) {
            Log.println(level, tag, message)
        }
    }
}
