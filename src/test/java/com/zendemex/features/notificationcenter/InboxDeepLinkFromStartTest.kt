package com.zendemex.features.notificationcenter

import android.content.Intent
import android.net.Uri
import com.zendemex.features.deeplinkhandler.ui.DeepLinkHandlerActivity
import com.zendemex.features.legacy.ui.flows.subscription.SubscriptionActivity
import com.zendemex.features.notificationcenter.deeplink.InboxDeepLinkResolverActivity
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An inbox link that names a message (`inbox/<message id>`) goes from the deep-link screen to the inbox's resolver,
 * which marks that message read in Marketing Cloud's inbox and opens the message's own link.
 */
@RunWith(RobolectricTestRunner::class)
class InboxDeepLinkFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            SFMCSdk.reset()
            InboxMessageManager.clear()
            backend = TestBackend.startWith("salesforce_crm")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /**
     * Builds a message and hands it to the inbox manager in one step. It returns that same
     * instance, so the test can later ask whether it was read.
     */
    private fun message(id: String, subject: String, keys: Map<String, String>) = InboxMessage(
        id = id, subject = subject, url = null, sendDateUtc = System.currentTimeMillis(), customKeys = keys, requestId = null,
    ).also { InboxMessageManager.deliver(it) }

    @Test
    fun theLinkOfAnInboxMessageOpensThatMessage() {
        val named = message("inbox-3", "Your menu is ready", mapOf("deeplink" to "zendemex://subscriptions/5001/editableWeek"))
        // This message has no `deeplink` key and is never named by the link, so it must stay
        // unread while only `inbox-3` is marked.
        val other = message("inbox-4", "Spring menu is here", mapOf("message" to "40 new recipes"))
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")

        // Counts the activities started so far, so dropping that many later leaves only what this
        // link started.
        val before = AppDriver.started().size
        val shown = AppDriver.follow(Intent(Intent.ACTION_VIEW, Uri.parse("zendemex://inbox/inbox-3")))

        val started = AppDriver.started().drop(before)
        val resolver = started.indexOfFirst { it is InboxDeepLinkResolverActivity }
        // The `resolver > 0` check also rules out -1 when no resolver started, so `resolver - 1`
        // is always a valid index when the second half runs.
        assertTrue(started.map { it.javaClass.simpleName }.toString(), resolver > 0 && started[resolver - 1] is DeepLinkHandlerActivity)
        assertEquals("zendemex://inbox/inbox-3", started[resolver].intent.dataString)
        // The activity right after the resolver is the one it opened from the message's `deeplink`
        // key; if the resolver is at index 1, this is index 2.
        val opened = started[resolver + 1]
        assertTrue(opened.javaClass.name, opened is DeepLinkHandlerActivity)
        assertEquals("zendemex://subscriptions/5001/editableWeek", opened.intent.dataString)
        assertTrue(named.read())
        assertFalse(other.read())
        // `follow` hands back the activity the whole chain ends on, which for the editable-week
        // link must be the subscription screen.
        assertTrue(shown.javaClass.name, shown is SubscriptionActivity)
    }
}
