package com.zendemex.features.hellofriends

import android.app.Activity
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.fragment.app.DialogFragment
import com.zendemex.core.bottomnavigation.view.MainBottomNavigationTestTags
import com.zendemex.design.component.badge.BadgeSize
import com.zendemex.features.hellofriendsfaqdetails.HelloFriendsFAQDetailsActivity
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.navigation.NavigationItem
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The referral hub from the app's start, signed in as the stand-in's Anna (3 free boxes left, two free boxes and two
 * discounts sent, a running challenge): the free food tab shows her hub, and its FAQ link opens the FAQ details;
 * Dana's, with only her free boxes, loads too.
 */
@RunWith(RobolectricTestRunner::class)
class HelloFriendsFromStartTest {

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

    /** Each test's app starts as a new process: its startup initializers run again. */
    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun `the free food tab shows the hub with the stand-in's free boxes, invites, challenge and credit`() {
        val main = HelloFriendsHub.open()

        val seen = HelloFriendsHub.textsScrollingDown(main.window.decorView)
        val hub = listOf("3 left", "Invite 3 friends this month", "1/3", "Free boxes sent: 2", "Invites sent: 2", "You earned $0.00", "Read the FAQ")
        assertTrue(seen.toString(), seen.containsAll(hub))
    }

    @Test
    fun `the challenge step's badge sits beside its progress ring`() {
        val main = HelloFriendsHub.open()
        val root = main.window.decorView
        var scrolls = 0
        while ("Step 1" !in AppDriver.texts(root) && scrolls++ < 30) {
            AppDriver.nodes(root).filter { SemanticsActions.ScrollBy in it.config }
                .forEach { it.config[SemanticsActions.ScrollBy].action?.invoke(0f, 100f) }
            AppDriver.waitFor(200) { false }
        }
        val ring = AppDriver.nodes(root).first(AppDriver.showsText("1/3")).boundsInRoot
        val badge = AppDriver.nodes(root).first(AppDriver.showsText("Step 1")).boundsInRoot
        assertTrue("ring $ring, badge $badge", badge.left >= ring.right)
    }

    @Test
    fun `the free boxes card's badge writes its text in the extra small badge's size`() {
        val root = HelloFriendsHub.open().window.decorView
        val layouts = mutableListOf<TextLayoutResult>()
        AppDriver.nodes(root).first(AppDriver.showsText("3 left")).config[SemanticsActions.GetTextLayoutResult].action?.invoke(layouts)
        assertEquals(BadgeSize.ExtraSmall.fontSize, layouts.single().layoutInput.style.fontSize)
    }

    @Test
    fun `the free food tab loads for Dana, who has no invites or challenge`() {
        val main = HelloFriendsHub.open("dana.weber@example.com", "Meals4Dana!")

        val seen = AppDriver.texts(main.window.decorView)
        assertTrue(seen.toString(), "2 left" in seen && seen.none { it.startsWith("Something went wrong") })
    }

    @Test
    fun `the history headers open the stand-in's invites and free boxes, claimed ones behind their button`() {
        val main = HelloFriendsHub.open()
        val root = main.window.decorView
        val seen = linkedSetOf<String>()
        for (tag in listOf("hello-share-history_HEADER_0", "hello-share-history-show-claimed", "freebie-history_HEADER_0", "freebie-history-show-claimed")) {
            assertTrue(tag, HelloFriendsHub.scrollDownTo(root, tag, seen))
            assertTrue(tag, AppDriver.tap(main, tag))
            AppDriver.waitFor(1_000) { false } // the tapped header scrolls the list
        }
        HelloFriendsHub.scrollDownTo(root, "none", seen)
        val emails = listOf("ola.nowak@example.com", "sam.price@example.com", "mia.chen@example.com", "leo.martin@example.com")
        assertTrue(seen.toString(), seen.containsAll(emails))
    }

    @Test
    fun `the hub's FAQ link opens the FAQ details with the stand-in's questions`() {
        val main = HelloFriendsHub.open()
        HelloFriendsHub.textsScrollingDown(main.window.decorView)
        HelloFriendsHub.clickText(main.window.decorView, "Read the FAQ")

        val intent = AppDriver.awaitStarted()!!
        assertEquals(HelloFriendsFAQDetailsActivity::class.java.name, intent.component?.className)
        val faq = AppDriver.follow(intent)
        assertTrue(AppDriver.texts(faq.window.decorView).toString(), AppDriver.waitFor { "When do I get my credit?" in AppDriver.texts(faq.window.decorView) })
    }
}

/** Opening the referral hub and reaching into it, for the referral part's from-start tests. */
internal object HelloFriendsHub {

    /** Signs Anna (or another customer) in and taps the bar's free food tab; returns the main shell once the hub shows her free boxes. */
    fun open(email: String = "anna.schmidt@example.com", password: String = "Meals4Anna!"): MainActivity {
        AppDriver.signIn(email, password) // Dana's sign-in shows the loyalty onboarding over the main shell
        val main = AppDriver.started().filterIsInstance<MainActivity>().last()
        assertTrue(AppDriver.waitFor { main.presenter.getNavigationItems().any { it.type == NavigationItem.RAF } })
        val tab = main.presenter.getNavigationItems().first { it.type == NavigationItem.RAF }
        assertTrue(AppDriver.tap(main, MainBottomNavigationTestTags.tab(tab.bottomNavigationItem.title)))
        assertTrue(AppDriver.texts(main.window.decorView).toString(), AppDriver.waitFor { AppDriver.texts(main.window.decorView).any { it.endsWith(" left") } })
        return main
    }

    /** The texts of the hub's list as it is scrolled down to its end (the lazy list composes what is in view). */
    fun textsScrollingDown(root: View): Set<String> {
        val seen = linkedSetOf<String>()
        repeat(20) {
            seen += AppDriver.texts(root)
            AppDriver.nodes(root).filter { SemanticsActions.ScrollBy in it.config }
                .forEach { it.config[SemanticsActions.ScrollBy].action?.invoke(0f, 300f) }
            AppDriver.waitFor(200) { false }
        }
        return seen
    }

    /** Scrolls the hub's list down until a node tagged [tag] shows, adding the texts on the way to [seen]. */
    fun scrollDownTo(root: View, tag: String, seen: MutableSet<String>): Boolean {
        repeat(30) {
            seen += AppDriver.texts(root)
            if (AppDriver.nodes(root).any { it.config.getOrNull(SemanticsProperties.TestTag) == tag }) return true
            AppDriver.nodes(root).filter { SemanticsActions.ScrollBy in it.config }
                .forEach { it.config[SemanticsActions.ScrollBy].action?.invoke(0f, 100f) }
            AppDriver.waitFor(200) { false }
        }
        return false
    }

    fun clickText(root: View, text: String) =
        AppDriver.clickNode(root) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }

    /** The window of the dialog fragment of type [T] showing in [activity], if one shows. */
    inline fun <reified T : DialogFragment> dialog(activity: Activity): View? =
        AppDriver.fragments(activity).filterIsInstance<T>().lastOrNull()?.dialog?.window?.decorView
}
