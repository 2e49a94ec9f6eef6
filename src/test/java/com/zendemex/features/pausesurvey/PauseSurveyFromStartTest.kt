/*
 * Signs in and opens the shop, then gets the app's route coordinator through a Hilt entry point
 * and navigates to the pause survey route for one seeded week. The survey sheet is looked up again
 * through the fragment manager before each step instead of being kept. Each click walks the
 * visible views, collects semantics from every Compose root and clicks the nearest clickable
 * ancestor of the node with the given text. The answer is then read from the analytics events
 * logged after the shop opened.
 */
package com.zendemex.features.pausesurvey

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.zendemex.features.passwordlesslogin.finish.FinishPasswordlessLoginNavigator
import com.zendemex.features.pausesurvey.ui.PauseSurveyDialogFragment
import com.zendemex.features.shoplanding.ui.ShopActivity
import com.zendemex.route.PauseSurveyRoute
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import dagger.hilt.android.EntryPointAccessors
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The pause survey of Anna's paused week, signed in against the backend stand-in (whose US configuration switches
 * the survey and its three levels on) and opened through its route over the shop, as the home and the deliveries
 * screens open it after a pause: choosing a reason level by level records the answer for that week.
 */
@RunWith(RobolectricTestRunner::class)
class PauseSurveyFromStartTest {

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
    fun `a reason chosen level by level is recorded for the paused week`() {
        val app = RuntimeEnvironment.getApplication()
        // Setting the animator duration scale to 0 before anything is shown turns animations off
        // for the whole test.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val host = AppDriver.follow(ShopActivity.createIntent(app)) as FragmentActivity
        // Clears events logged during sign-in and while the shop opened, so `last` below only
        // picks from what came after.
        FirebaseAnalytics.getInstance(app).loggedEvents.clear()
        // Fetched through a Hilt entry point on the application, so this is the same graph the app
        // itself navigates with.
        val routes = EntryPointAccessors.fromApplication(app, FinishPasswordlessLoginNavigator.NavigatorEntryPoint::class.java).routeCoordinator()
        // The week and the customer id passed here are the ones the logged answer must carry at
        // the end.
        routes.navigateTo(PauseSurveyRoute("My Deliveries", "5001", SeedDates.week("2027-W01"), 12, "1001", "classic"))

        // `sheet` is null until the dialog exists, so the result is compared with `true` to keep
        // waiting rather than fail.
        assertTrue(AppDriver.waitFor { sheet(host)?.let { "Why are you skipping this week?" in AppDriver.texts(it) } == true })
        // Each choice opens the next level: the menu reason, then diet, then vegetarian.
        click(sheet(host)!!, "The menu doesn't appeal to me")
        assertTrue(AppDriver.waitFor { "It doesn't fit my diet" in AppDriver.texts(sheet(host)!!) })
        click(sheet(host)!!, "It doesn't fit my diet")
        assertTrue(AppDriver.waitFor { "Too few vegetarian meals" in AppDriver.texts(sheet(host)!!) })
        click(sheet(host)!!, "Too few vegetarian meals")

        assertTrue(AppDriver.waitFor { "Thanks for telling us!" in AppDriver.texts(sheet(host)!!) })
        val answer = FirebaseAnalytics.getInstance(app).loggedEvents.last { it.name == "pause_survey_answer" }
        // The reason joins each chosen level's key with `|`, and each key extends the one before,
        // as `menu` does in `menu.diet`.
        assertEquals("menu|menu.diet|menu.diet.vegetarian", answer.params["reason"])
        assertEquals(SeedDates.week("2027-W01"), answer.params["week_id"])
        assertEquals("1001", answer.params["customer_id"])
    }

    /**
     * Takes the most recently added survey dialog fragment and returns its window's decor view, or
     * null while no dialog is shown.
     */
    private fun sheet(activity: FragmentActivity): View? =
        AppDriver.fragments(activity).filterIsInstance<PauseSurveyDialogFragment>().lastOrNull()?.dialog?.window?.decorView

    /** Clicks the Compose button whose text is [text] under [root]. */
    private fun click(root: View, text: String) {
        // Unmerged semantics keep the text and the click action on separate nodes, which is why
        // the click is found by climbing parents below.
        val nodes = mutableListOf<SemanticsNode>()
        fun walkSemantics(node: SemanticsNode) { nodes += node; node.children.forEach(::walkSemantics) }
        fun walk(view: View) {
            // A view that is not VISIBLE is skipped together with all its children.
            if (view.visibility != View.VISIBLE) return
            // Each Compose host view holds its own semantics tree. A view can be both a Compose
            // root and a ViewGroup, so both checks run for it.
            if (view is ViewRootForTest) walkSemantics(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        // Matches a node whose Text list has an entry exactly equal to `text`; `first` throws if
        // no collected node shows it.
        val target = nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // Climbs from the text node, itself included, to the first node with a click action.
        generateSequence(target) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action?.invoke()
        // Runs pending main-looper work so the click's effects are in place before the caller's
        // next wait.
        AppDriver.idle()
    }
}
