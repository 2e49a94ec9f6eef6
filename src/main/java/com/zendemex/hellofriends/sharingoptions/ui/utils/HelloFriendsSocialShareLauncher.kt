/*
 * Opens a system share sheet for a text message and reports which app the user picked.
 * openSharingSheet builds the ACTION_SEND intent and a broadcast PendingIntent and passes both to
 * the caller to launch the chooser with. When the broadcast arrives, the registered receiver reads
 * EXTRA_CHOSEN_COMPONENT and passes its package name to the callback. At most one receiver is
 * held, and onDestroy unregisters it if no choice arrives.
 */
package com.zendemex.hellofriends.sharingoptions.ui.utils

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import androidx.core.content.ContextCompat

class HelloFriendsSocialShareLauncher {

    /**
     * The currently registered receiver, or null; replaced on each sheet opening and cleared when
     * it fires or onDestroy runs.
     */
    private var broadcastReceiver: BroadcastReceiver? = null

    fun openSharingSheet(
        context: Context?,
        sharingMessage: String,
        onSocialSheetTarget: (String) -> Unit,
        onSocialSheetLaunch: (Intent, PendingIntent) -> Unit
    ) {
        val sendIntent = Intent().apply {
            this.action = Intent.ACTION_SEND
            this.putExtra(Intent.EXTRA_TEXT, sharingMessage)
            this.type = "text/plain"
        }

        val pendingIntent = createSocialSharePendingIntent(
            context = context,
            onSocialShareTarget = onSocialSheetTarget
        )
        onSocialSheetLaunch(sendIntent, pendingIntent)
    }

    fun onDestroy(context: Context?) {
        broadcastReceiver?.let {
            context?.unregisterReceiver(broadcastReceiver)
            broadcastReceiver = null
        }
    }

    private fun createSocialSharePendingIntent(
        context: Context?,
        onSocialShareTarget: (String) -> Unit
    ): PendingIntent {
        val flags = getFlag()
        // Unregisters any receiver left from an earlier sheet before a new one is registered.
        onDestroy(context)
        broadcastReceiver = createLocalBroadcast(onSocialShareTarget)
        val broadcastIntent =
            Intent(HELLO_FRIENDS_SHARE_ACTION).apply {
                // Addressing the broadcast to this app's package lets the not-exported receiver
                // still get it.
                setPackage(context?.packageName)
            }
        context?.let {
            ContextCompat.registerReceiver(
                context,
                broadcastReceiver,
                IntentFilter(HELLO_FRIENDS_SHARE_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
        return PendingIntent.getBroadcast(context, 0, broadcastIntent, flags)
    }

    // The pending intent must stay mutable so the chooser can add the chosen component
    private fun getFlag(): Int = if (Build.VERSION.SDK_INT >= 34) {
        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT
    } else if (Build.VERSION.SDK_INT >= 31) {
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }

    private fun createLocalBroadcast(onSocialShareTarget: (String) -> Unit) = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The receiver is one-shot and unregisters itself on first delivery.
            context?.unregisterReceiver(this)
            broadcastReceiver = null
            val selectedTarget: ComponentName? = intent?.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT)
            // An empty string is passed when no chosen component arrives.
            val selectedPackageName: String = selectedTarget?.packageName ?: ""
            onSocialShareTarget.invoke(selectedPackageName)
        }
    }

    companion object {
        private const val HELLO_FRIENDS_SHARE_ACTION = "com.zendemex.share.SHARE_ACTION"
    }
}
