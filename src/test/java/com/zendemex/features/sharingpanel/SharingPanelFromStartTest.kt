package com.zendemex.features.sharingpanel

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import com.zendemex.features.hellofriends.HelloFriendsHub
import com.zendemex.features.sharingpanel.ui.SharingPanelFragment
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The referral hub's sharing panel from the app's start, signed in as the stand-in's Anna (3 free boxes left). */
@RunWith(RobolectricTestRunner::class)
class SharingPanelFromStartTest {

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
    fun `an email invite from the sharing panel is recorded by the stand-in and shows the success step`() {
        val main = HelloFriendsHub.open()
        HelloFriendsHub.clickText(main.window.decorView, "Send a free box")
        assertTrue(AppDriver.waitFor { HelloFriendsHub.dialog<SharingPanelFragment>(main) != null })
        val panel = HelloFriendsHub.dialog<SharingPanelFragment>(main)!!
        fun send(email: String) {
            assertTrue(AppDriver.waitFor(5_000) { AppDriver.nodes(panel).any { SemanticsActions.SetText in it.config } })
            AppDriver.nodes(panel).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(email))
            AppDriver.waitFor(500) { false }
            assertTrue(AppDriver.tap(main, "helloshare-send-cta", panel))
        }

        // An invalid email gets the app's message, and nothing is sent
        send("kim.lee@example")
        assertTrue(AppDriver.texts(panel).toString(), AppDriver.waitFor(5_000) { "This is not a valid email address." in AppDriver.texts(panel) })
        assertTrue(backend.requests().none { it.startsWith("POST /referrals/freebies/invite") })

        send("kim.lee@example.com")
        assertTrue(AppDriver.texts(panel).toString(), AppDriver.waitFor { "Free box sent!" in AppDriver.texts(panel) })
        assertEquals(1, backend.requests().count { it.startsWith("POST /referrals/freebies/invite") })
        assertTrue("You have 2 free boxes left." in AppDriver.texts(panel))
        // The hub reloads from the stand-in: one free box fewer
        assertTrue(AppDriver.waitFor { "2 left" in AppDriver.texts(main.window.decorView) })
    }
}
