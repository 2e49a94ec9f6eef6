/*
 * Launches the app as a fresh start through the package's launch intent and waits for the opt-in
 * sheet inside the onboarding activity. It then taps the sheet's continue button. The test answers
 * the permission request recorded by the activity's shadow by calling the result callback itself,
 * then waits for the sheet to go. Frames are paused before each test, so they advance only as the
 * clock moves during the waits.
 */
package com.zendemex.features.notificationoptin

import android.Manifest
import android.content.pm.PackageManager
import com.zendemex.features.notificationoptin.ui.NotificationOptInFragment
import com.zendemex.features.notificationoptin.ui.screen.TAG_NOTIFICATION_OPT_IN_CONTINUE
import com.zendemex.features.onboarding.presentation.OnboardingActivity
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * A new install's onboarding offers the notification opt-in sheet once consent is collected: it explains the
 * notifications, asks the system for the notification permission when the customer continues, and closes once
 * the prompt is answered.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationOptInFromStartTest {

    /** Animations ask for frames without end: frames run only as the clock moves. */
    @Before
    fun framesAsTimeMoves() {
        ShadowChoreographer.setPaused(true)
        // With frames paused, a frame is released each time the clock passes another 16 ms step.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun continuingAsksForTheNotificationPermissionAndTheAnswerClosesTheSheet() {
        val app = RuntimeEnvironment.getApplication()
        // `getLaunchIntentForPackage` can return null; the `!!` fails the test if the package has
        // no launchable activity.
        val host = AppDriver.follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) as OnboardingActivity
        // A lambda rather than a value, so each call re-reads the fragment manager and sees the
        // sheet both appear and go away.
        val sheets = { host.supportFragmentManager.fragments.filterIsInstance<NotificationOptInFragment>() }
        assertTrue(AppDriver.waitFor { sheets().isNotEmpty() })
        // The sheet draws in its own dialog window, so its texts are read from that window's decor
        // view, not the activity's. `single` also fails if two sheets were added.
        val root = sheets().single().requireDialog().window!!.decorView
        assertTrue(AppDriver.waitFor { "Never miss a delivery" in AppDriver.texts(root) })

        AppDriver.tap(host, TAG_NOTIFICATION_OPT_IN_CONTINUE, root)

        val request = shadowOf(host).lastRequestedPermission
        // Exactly one permission must have been requested: POST_NOTIFICATIONS.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // Replays a granted answer with the request's own code and permissions, the only event
        // that can close the sheet here.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(AppDriver.waitFor { sheets().isEmpty() })
    }
}
