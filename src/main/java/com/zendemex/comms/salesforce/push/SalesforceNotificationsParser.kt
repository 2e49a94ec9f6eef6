package com.zendemex.comms.salesforce.push

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zendemex.comms.pushnotifications.api.NotificationsParser
import timber.log.Timber

/**
 * A silent Marketing Cloud push carries a link ("_od", open data) for the app to follow: it is
 * handed to the app's deep links, which decide what to open.
 */
class SalesforceNotificationsParser(
    private val context: Context,
) : NotificationsParser {

    override fun parse(openData: String) {
        val uri = runCatching { Uri.parse(openData) }.getOrNull()
        if (uri?.scheme.isNullOrEmpty()) {
            Timber.tag("SFMC").w("Silent push without a link: %s", openData)
            return
        }
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, uri).setPackage(context.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: ActivityNotFoundException) {
            Timber.tag("SFMC").w(e, "Silent push link opens no screen of the app: %s", openData)
        }
    }
}
