package com.zendemex.features.legacy.features.home

import android.app.NotificationManager
import com.zendemex.features.legacy.features.home.ui.screen.HomeFragment
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The native home tab of a signed-in customer with a subscription (the stand-in's Anna): the
 * home configuration's greeting and her upcoming weeks from the deliveries stand-in, on the home
 * tab that the main shell opens after her sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFromStartTest {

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
    fun signedInCustomerSeesHerNextDeliveryWeek() {
        val main = AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!") as MainActivity
        assertTrue(AppDriver.waitFor { AppDriver.fragments(main).any { it is HomeFragment && it.isVisible } })
        val root = main.window.decorView
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Hello Anna" in AppDriver.texts(root) })
        // The week cards of her weeks from the current one on: 2026-W51 on its way, 2026-W52 upcoming
        val weekStatuses = listOf("On its way", "Delivered", "Shipping soon", "Upcoming")
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { AppDriver.texts(root).any { it in weekStatuses } })
        // The shell's React popup host stays out of sight
        assertTrue(AppDriver.texts(root).none { "FactorFormPopUpView" in it })
        // The seeded configuration's notification channels: the channel Marketing Cloud pushes post on exists
        val notifications = main.getSystemService(NotificationManager::class.java)!!
        assertTrue(AppDriver.waitFor { notifications.getNotificationChannel("notificationChannels.allNotifications") != null })
        // The wallet pill of her upcoming week: the WELCOME20 voucher
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { AppDriver.texts(root).any { "20% off meals" in it } })
    }
}
