// Stand-in for Firebase Cloud Messaging, which Maven Central does not serve (its AARs need Play services):
// a received push message with its data payload.
package com.google.firebase.messaging

class RemoteMessage(
    val data: Map<String, String>,
    val messageId: String? = null,
    val from: String? = null,
)
