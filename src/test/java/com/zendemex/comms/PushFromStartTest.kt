/*
 * Starts the app from its launch intent against a backend seeded through TestBackend.startWith. It
 * then hands a push straight to a Robolectric-built PushMessagingService and reads the posted
 * notification from the shadow NotificationManager. The SDK is reset before the backend starts.
 * The notification permission is granted and the providers are started before the launch. The
 * looper is idled after the message, before the notifications are read.
 */
package com.zendemex.comms

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.zendemex.comms.pushnotifications.PushMessagingService
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * With Marketing Cloud as the country's CRM, the app's start sets up its SDK; a Marketing Cloud push handed to the
 * app's messaging service then shows as a notification on the app's notifications channel, opening the app with the
 * message's ids.
 */
@RunWith(RobolectricTestRunner::class)
class PushFromStartTest {

    @Before
    fun framesAsTimeMoves() {
        // With the choreographer paused and a 16 ms frame delay, frames are produced only as the
        // clock moves and not all at once.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Clears the SDK's static state so that this class's app start sets it up from
            // scratch.
            SFMCSdk.reset()
            backend = TestBackend.startWith("salesforce_crm")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun aMarketingCloudPushShowsOnTheNotificationsChannel() {
        val app = RuntimeEnvironment.getApplication()
        // POST_NOTIFICATIONS is a runtime permission on recent Android versions; without the
        // grant, the app's notification could be withheld.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AppDriver.startProviders()
        AppDriver.follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // Robolectric creates the service, so onMessageReceived runs on an instance that has been
        // through onCreate.
        val service = Robolectric.buildService(PushMessagingService::class.java).create().get()

        service.onMessageReceived(
            RemoteMessage(mapOf("_m" to "msg-1", "_r" to "req-1", "title" to "Your box is on its way", "alert" to "It arrives today"))
        )
        // Lets work queued on the main looper by the message handling finish before the
        // notifications are read.
        AppDriver.idle()

        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // Exactly one notification, so the push is shown once only.
        assertEquals(1, notifications.size)
        val notification = notifications.single()
        assertEquals("notificationChannels.allNotifications", notification.channelId)
        assertEquals("Your box is on its way", notification.extras.getString("android.title"))
        // savedIntent is the Intent inside the content PendingIntent; it must carry the message's
        // "_m" and "_r" values as string extras.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertTrue(opened.getStringExtra("_m") == "msg-1" && opened.getStringExtra("_r") == "req-1")
    }
}
