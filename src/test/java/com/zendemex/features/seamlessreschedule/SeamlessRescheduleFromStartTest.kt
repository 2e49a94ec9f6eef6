/*
 * Runs the reschedule bottom sheet end to end under Robolectric against the test backend. It signs
 * in, starts the shop activity as host, and then asks the app's route coordinator, reached through
 * a Hilt entry point, to navigate to the reschedule route for the seeded week. The sheet is found
 * as the last SeamlessRescheduleBottomSheetFragment among the host's fragments. Its dialog
 * window's view tree is searched for Compose semantics nodes, and clicks are sent through a node's
 * OnClick action. Success is read both from the sheet's text and from the backend's request log.
 */
package com.zendemex.features.seamlessreschedule

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.zendemex.features.passwordlesslogin.finish.FinishPasswordlessLoginNavigator
import com.zendemex.features.shoplanding.ui.ShopActivity
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.route.SeamlessRescheduleRoute
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import dagger.hilt.android.EntryPointAccessors
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Seamless reschedule of Anna's skipped week 2026-W53, signed in against the backend stand-in and opened through its
 * route over the shop (as the week screen opens it): the sheet offers the week on its usual day, and ordering it
 * there unskips the week in the stand-in and confirms.
 */
@RunWith(RobolectricTestRunner::class)
class SeamlessRescheduleFromStartTest {

    companion object {
        /**
         * The week is resolved once from the seeded calendar, so the route and the expected PATCH
         * path use the same value.
         */
        private val WEEK = SeedDates.week("2026-W53")
        /**
         * One backend serves the whole class: it starts before any test and stops after all of
         * them.
         */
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

    @Before
    fun animationsOff() {
        // A global animator duration scale of zero makes animator-driven transitions finish at
        // once, so they do not hold up the waits.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    @Test
    fun `ordering a skipped week on its usual day unskips it`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val app = RuntimeEnvironment.getApplication()
        // follow returns the started activity; it is cast to FragmentActivity because the sheet is
        // looked up among its fragments.
        val host = AppDriver.follow(ShopActivity.createIntent(app)) as FragmentActivity
        // Navigation goes through the app's own route coordinator, so the sheet opens over the
        // shop host as it would from the week screen.
        EntryPointAccessors.fromApplication(app, FinishPasswordlessLoginNavigator.NavigatorEntryPoint::class.java)
            .routeCoordinator()
            .navigateTo(SeamlessRescheduleRoute(WEEK, EditDeliveryRoute.EntryPoint.MY_DELIVERIES))
        // Runs queued main-thread work so the fragment transaction and its first composition can
        // happen.
        AppDriver.idle()

        // sheet returns null until the dialog exists, so the check inside the wait uses a safe
        // call.
        assertTrue(AppDriver.waitFor { sheet(host)?.let { "Order on my usual day" in AppDriver.texts(it) } == true })
        assertTrue(clickCompose(sheet(host)!!, "Order on my usual day"))

        // The confirmation text replaces the offer in the same sheet.
        assertTrue(AppDriver.waitFor { sheet(host)?.let { root -> AppDriver.texts(root).any { it.startsWith("Your box comes on") } } == true })
        val calls = backend.requests()
        // Log lines begin with the method and path followed by a space, so the trailing space
        // makes the path match exact; the whole log is printed on failure.
        assertTrue(calls.toString(), calls.any { it.startsWith("PATCH /api/customers/me/subscriptions/5001/deliveries/$WEEK/status ") })
    }

    /**
     * Null while no sheet fragment exists or while its dialog or window is not yet created;
     * lastOrNull picks the newest sheet.
     */
    private fun sheet(activity: FragmentActivity): View? =
        AppDriver.fragments(activity).filterIsInstance<SeamlessRescheduleBottomSheetFragment>().lastOrNull()?.dialog?.window?.decorView

    /** Clicks the Compose button around the text [text]. */
    private fun clickCompose(root: View, text: String): Boolean {
        // Collects every semantics node of every Compose root under the given view, in depth-first
        // order.
        val nodes = mutableListOf<SemanticsNode>()
        fun walk(view: View) {
            // Only Compose root views expose a semantics owner; the unmerged tree keeps each Text
            // as its own node, not folded into its button.
            if (view is ViewRootForTest) {
                fun add(node: SemanticsNode) { nodes += node; node.children.forEach(::add) }
                add(view.semanticsOwner.unmergedRootSemanticsNode)
            }
            // Plain view groups are searched as well, since a Compose root can sit anywhere in the
            // dialog's view tree.
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        // Matches a text entry exactly equal to text, not a prefix of it.
        val target = nodes.firstOrNull { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        } ?: return false
        // Climbs the parent chain from the text node to the first node with a click action, which
        // is the button around it; returns false if there is none.
        val button = generateSequence(target) { it.parent }
            .firstOrNull { SemanticsActions.OnClick in it.config } ?: return false
        // The action is invoked directly instead of a touch, and the looper is then idled so the
        // click's effects run before returning.
        button.config[SemanticsActions.OnClick].action?.invoke()
        AppDriver.idle()
        return true
    }
}
