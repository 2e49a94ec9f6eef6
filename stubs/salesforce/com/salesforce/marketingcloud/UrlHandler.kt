// Stand-in for the Salesforce Marketing Cloud SDK, which Maven Central does not serve: how the app opens a URL of a message.
package com.salesforce.marketingcloud

import android.app.PendingIntent
import android.content.Context

fun interface UrlHandler {
    fun handleUrl(context: Context, url: String, urlSource: String): PendingIntent?
}
