package com.zendemex.comms.salesforce

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * What tapping a Marketing Cloud notification or an in-app button opens: the message's link
 * through the app's deep links, or the app itself, with the message and request ids ("_m", "_r")
 * the opened-notification tracking reads.
 */
class SalesforcePendingIntentFactory {

    fun buildIntentForNotificationMessage(context: Context, messageId: String, requestId: String?, url: String?): PendingIntent {
        val intent = intentFor(context, url)
            .putExtra(EXTRA_MESSAGE_ID, messageId)
            .putExtra(EXTRA_REQUEST_ID, requestId)
        return PendingIntent.getActivity(context, messageId.hashCode(), intent, FLAGS)
    }

    fun buildIntentForInAppUrl(context: Context, url: String): PendingIntent =
        PendingIntent.getActivity(context, url.hashCode(), intentFor(context, url), FLAGS)

    private fun intentFor(context: Context, url: String?): Intent =
        if (url.isNullOrBlank()) {
            checkNotNull(context.packageManager.getLaunchIntentForPackage(context.packageName))
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.packageName)
        }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    private companion object {
        const val EXTRA_MESSAGE_ID = "_m"
        const val EXTRA_REQUEST_ID = "_r"
        const val FLAGS = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    }
}
