package com.zendemex.features.manualcreditpopup

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.features.hellofriends.HelloFriendsHub
import com.zendemex.features.manualcreditpopup.ui.ManualCreditPopupFragment
import com.zendemex.route.deeplink.model.DeepLink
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
import org.robolectric.RuntimeEnvironment

/**
 * The referral reward's popup from the app's start, signed in as the stand-in's Anna, whose $20 reward for Sam is not
 * claimed yet: the main screen's link to the free food tab with the reward (as the app's own links to the tab are
 * made) shows the manual credit popup, which claims the reward in the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ManualCreditPopupFromStartTest {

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
    fun `a link to the free food tab with a pending reward shows its manual credit popup and claims it in the stand-in`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val link = DeepLink.RafTab.OpenFreebies(mapOf("origin" to "push", "rewardUUID" to "rw-1001-sam"))
        val main = AppDriver.follow(DeeplinkIntentFactory(RuntimeEnvironment.getApplication()).createMainIntent(link, ""))

        assertTrue(AppDriver.fragments(main).map { it.javaClass.simpleName }.toString(), AppDriver.waitFor { HelloFriendsHub.dialog<ManualCreditPopupFragment>(main) != null })
        val popup = HelloFriendsHub.dialog<ManualCreditPopupFragment>(main)!!
        assertTrue(AppDriver.texts(popup).toString(), AppDriver.waitFor { "$20.00 was added to your credit balance." in AppDriver.texts(popup) })
        assertEquals(1, backend.requests().count { it.startsWith("POST /referrals/rewards/rw-1001-sam/redeem") })
    }
}
