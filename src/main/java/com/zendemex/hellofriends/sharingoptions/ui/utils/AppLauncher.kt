/*
 * Hands text to other apps through a nullable Context: a chooser for ACTION_SEND limited to one
 * package, the clipboard, or an SMS composer. Each method has no effect when the context is null.
 */
package com.zendemex.hellofriends.sharingoptions.ui.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri

internal class AppLauncher(private val context: Context?) {

    fun launchIntent(sharingUrl: String, packageName: String) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(Intent.EXTRA_TEXT, sharingUrl)
            // setPackage limits the share to packageName, so the chooser lists only that app's
            // activities.
            setPackage(packageName)
        }
        context?.startActivity(Intent.createChooser(shareIntent, SHARE_INTENT_CHOOSER_TITLE))
    }

    fun copyToClipboard(text: String) {
        // Casting to ClipboardManager? keeps a null context from throwing; the clip then goes
        // nowhere.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText(SHARE_INTENT_CHOOSER_TITLE, text)
        clipboard?.setPrimaryClip(clip)
    }

    fun sendSMS(text: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // The bare sms: URI opens a composer with no recipient, and sms_body pre-fills the
            // message.
            data = Uri.parse("sms:")
            putExtra("sms_body", text)
        }

        // Only offer the chooser when some app can handle the SMS intent
        val target = context?.packageManager?.let { intent.resolveActivity(it) }

        if (target != null) {
            context?.startActivity(Intent.createChooser(intent, SHARE_INTENT_CHOOSER_TITLE))
        }
    }

    companion object {
        private const val SHARE_INTENT_CHOOSER_TITLE = "Share with"
    }
}
