// Stand-in for Firebase Cloud Messaging, which Maven Central does not serve (its AARs need Play services):
// the service that receives new tokens and messages. Nothing delivers them here but a caller (a test or a
// debug tool) that invokes the callbacks.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log

abstract class FirebaseMessagingService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    open fun onNewToken(token: String) {
        Log.d(TAG, "new token")
    }

    open fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "message ${remoteMessage.messageId} ${remoteMessage.data.keys}")
    }

    private companion object {
        const val TAG = "FirebaseMessaging"
    }
}
