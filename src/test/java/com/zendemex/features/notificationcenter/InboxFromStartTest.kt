/*
 * Drives the inbox from the app's start in two ways. The first test delivers a Marketing Cloud
 * message and signs in. It finds the bell among the home's Compose nodes, then checks that the
 * inbox shows the message, marks it read and opens its link. The second test signs in a customer
 * whose seeded reactivation home has a banner, scrolls to it and follows it to the inbox. The seed
 * is patched once in the class setup, so both tests share it.
 */
package com.zendemex.features.notificationcenter

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zendemex.features.legacy.features.home.ui.screen.HomeFragment
import com.zendemex.features.notificationcenter.ui.screen.InboxActivity
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * With Marketing Cloud as the country's CRM, a message that Marketing Cloud put into the customer's inbox shows in
 * the inbox that the home's bell opens; once shown it is read, and a tap on it opens its link. The reactivation home's
 * banners lead to the inbox too.
 */
@RunWith(RobolectricTestRunner::class)
class InboxFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            SFMCSdk.reset()
            InboxMessageManager.clear()
            // The seed lambda adds a single top banner to the reactivation section, which gives
            // the second test's home a banners section with a "More" entry to scroll to.
            backend = TestBackend.startWith("salesforce_crm") { seed ->
                seed.getAsJsonObject("reactivation").add("banners", JsonArray().apply {
                    add(JsonObject().apply { addProperty("type", "topBanner"); addProperty("headline", "Back for more?") })
                })
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun theHomesBellOpensTheInboxWithTheCrmsMessage() {
        // The custom keys give the inbox card its body text and the link that a tap opens; both
        // are checked further down.
        val message = InboxMessage(
            id = "inbox-1", subject = "Your rewards are waiting", url = null, sendDateUtc = System.currentTimeMillis(),
            customKeys = mapOf("message" to "See what your next box unlocks", "deeplink" to "zendemex://my-deliveries"),
            requestId = "req-1",
        )
        // Delivered before sign-in, so the message is already in the inbox by the time the bell is
        // tapped.
        InboxMessageManager.deliver(message)
        val main = AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        // Waits for the home fragment to be visible before reading texts, since the greeting and
        // the bell belong to the home.
        assertTrue(AppDriver.waitFor { AppDriver.fragments(main).any { it is HomeFragment && it.isVisible } })
        val root = main.window.decorView
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Hello Anna" in AppDriver.texts(root) })

        // The bell: the greeting's last clickable node
        val greeting = generateSequence(AppDriver.nodes(root).first(AppDriver.showsText("Hello Anna"))) { it.parent }.last()
        // `greeting` is the topmost ancestor of the greeting text, so this search covers the whole
        // tree. It adds a node before its children, depth first, so `last()` is the clickable that
        // comes last in that order.
        fun clickables(node: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> =
            listOf(node).filter { SemanticsActions.OnClick in it.config } + node.children.flatMap(::clickables)
        // Invokes the click action directly instead of sending a touch; if the action is null
        // nothing happens and the inbox check below fails.
        clickables(greeting).last().config[SemanticsActions.OnClick].action?.invoke()
        val inbox = AppDriver.settle(main)
        assertTrue(inbox.javaClass.name, inbox is InboxActivity)
        val inboxRoot = inbox.window.decorView
        assertTrue(AppDriver.texts(inboxRoot).toString(), AppDriver.waitFor { "Your rewards are waiting" in AppDriver.texts(inboxRoot) })
        assertTrue("See what your next box unlocks" in AppDriver.texts(inboxRoot))
        // The read flag is polled with `waitFor` until it turns true, rather than checked once.
        assertTrue(AppDriver.waitFor { message.read() })

        AppDriver.clickNode(inboxRoot, AppDriver.showsText("Your rewards are waiting"))
        // `awaitStarted` yields the intent of the next started activity; the `!!` fails the test
        // if the tap started nothing.
        val opened = AppDriver.awaitStarted()!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("zendemex://my-deliveries", opened.dataString)
    }

    @Test
    fun theReactivationHomesBannersLeadToTheInbox() {
        // A second seeded customer, the one the reactivation home is shown to.
        val main = AppDriver.signIn("clara.nowak@example.com", "BackForMore7")
        val root = main.window.decorView
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Welcome back, Clara" in AppDriver.texts(root) })
        // The banners section is the home's last: scroll down to it
        assertTrue(AppDriver.waitFor {
            // Each try scrolls the first scrollable node by 400 on the vertical axis and then
            // looks for "More". As a result, `waitFor` keeps scrolling until the lazily composed
            // banners come into view.
            AppDriver.nodes(root).first { SemanticsActions.ScrollBy in it.config }.config[SemanticsActions.ScrollBy].action?.invoke(0f, 400f)
            AppDriver.nodes(root).any(AppDriver.showsText("More"))
        })
        AppDriver.clickNode(root, AppDriver.showsText("More"))
        val shown = AppDriver.settle(main)
        assertTrue(shown.javaClass.name, shown is InboxActivity)
    }
}
