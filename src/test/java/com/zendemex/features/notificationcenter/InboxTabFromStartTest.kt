package com.zendemex.features.notificationcenter

import android.content.Intent
import android.net.Uri
import com.google.gson.JsonArray
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.navigation.NavigationItem
import com.zendemex.features.notificationcenter.ui.screen.InboxFragment
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Where the country offers the Salesforce notifications screen and no loyalty program takes the tab, the main
 * screen's bar has the inbox tab; the app's inbox link selects it, listing the CRM's messages.
 */
@RunWith(RobolectricTestRunner::class)
class InboxTabFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            SFMCSdk.reset()
            InboxMessageManager.clear()
            // Emptying the programs and enrollments leaves the seeded customer with no loyalty
            // program that could take the tab.
            backend = TestBackend.startWith("salesforce_crm", "sfNotificationScreen") { seed ->
                seed.getAsJsonObject("loyalty").add("programs", JsonArray())
                seed.getAsJsonObject("loyalty").add("enrollments", JsonArray())
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun theInboxLinkSelectsTheInboxTab() {
        InboxMessageManager.deliver(
            InboxMessage(
                id = "inbox-2", subject = "Spring menu is here", url = null, sendDateUtc = System.currentTimeMillis(),
                customKeys = mapOf("type" to "large_banner", "message" to "40 new recipes"), requestId = null,
            )
        )
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")

        // The cast fails the test outright if the link lands anywhere but the main activity.
        val main = AppDriver.follow(Intent(Intent.ACTION_VIEW, Uri.parse("zendemex://inbox"))) as MainActivity

        // Looks the tab up by type rather than position, so the check does not depend on the bar's
        // order; `first` throws if the bar has no inbox item.
        val tab = main.presenter.getNavigationItems().first { it.type == NavigationItem.INBOX_SALES_FORCE }
        // A fragment not yet added gives null, which is not `false`, so the wait goes on until the
        // tab's fragment exists and is not hidden.
        assertTrue(AppDriver.waitFor { main.supportFragmentManager.findFragmentByTag(tab.TAG)?.isHidden == false })
        assertTrue(main.supportFragmentManager.findFragmentByTag(tab.TAG) is InboxFragment)
        val root = main.window.decorView
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Spring menu is here" in AppDriver.texts(root) })
    }
}
