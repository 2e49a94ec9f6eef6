package com.zendemex.features.seamlessSelfReporting

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zendemex.features.seamlessSelfReporting.ui.SeamlessSelfReportingActivity
import com.zendemex.start.AppDriver
import com.zendemex.start.AppDriver.popup
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * Self reporting from the app's start: Anna follows the delivery support link, picks her latest delivered box from
 * the stand-in's, opens one of its meals on the issue detail screen with its shipped ingredients, picks an
 * ingredient's issue category and its detail, adds it to her report and sends it: the stand-in records the complaint
 * and the screen ends on the credit it gives.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class SeamlessSelfReportingFromStartTest {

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
    fun `the support link opens a delivered box, and an ingredient's issue picked in it is sent and credited`() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        AppDriver.follow(Intent(Intent.ACTION_VIEW, Uri.parse("zendemex://my-account/deliveries/support")))
        assertTrue(AppDriver.waitFor { AppDriver.started().any { it is SeamlessSelfReportingActivity } })
        val activity = AppDriver.started().filterIsInstance<SeamlessSelfReportingActivity>().last()
        val root = activity.window.decorView

        // The latest delivered box comes first: its meals (and add-on) as the stand-in holds them
        assertTrue(AppDriver.waitFor { "Which box had a problem?" in AppDriver.texts(root) })
        AppDriver.clickNode(root) { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text.startsWith("Creamy Tuscan Chicken,") } == true
        }
        AppDriver.clickNode(root, AppDriver.showsText("Continue"))
        assertTrue(AppDriver.waitFor { "What went wrong?" in AppDriver.texts(root) })
        assertTrue(AppDriver.texts(root).toString(), AppDriver.texts(root).any { "your box (Delivered on " in it })

        assertTrue(AppDriver.tap(activity, "cert_recipe_card_test_tag_Creamy Tuscan Chicken"))
        assertTrue(AppDriver.waitFor { "Which ingredient had a problem?" in AppDriver.texts(root) })
        // The meal's first shipped ingredient, as the stand-in holds it, with its issue dropdown
        assertTrue("Chicken breast" in AppDriver.texts(root))
        // Nothing picked yet: adding to the report leaves the screen as it is
        assertTrue(AppDriver.tap(activity, "SELF_REPORTING_SCREEN_SELECT_ISSUE_ISSUE_ADD_TO_REPORT_TAG"))
        assertTrue("Which ingredient had a problem?" in AppDriver.texts(root))
        assertTrue(AppDriver.tap(activity, "DROPDOWN_ICON_TEST_TAG_"))

        // A dropdown's menu is a popup window, whose position Compose polls on every frame while it is open: the main
        // looper would never go idle (Robolectric runs each frame at once), so frames wait for the clock meanwhile.
        ShadowChoreographer.setPostFrameCallbackDelay(16)
        pick(root, 0, "Quality issue")
        pick(root, 1, "Damaged")
        ShadowChoreographer.setPostFrameCallbackDelay(0)
        AppDriver.clickNode(root, AppDriver.showsText("Add issue"))
        assertTrue(AppDriver.waitFor { "Issue added" in AppDriver.texts(root) })
        assertTrue(AppDriver.tap(activity, "SELF_REPORTING_SCREEN_SELECT_ISSUE_ISSUE_ADD_TO_REPORT_TAG"))

        // Back on the box's meals, the summary sheet holds the issue and sends it
        assertTrue(AppDriver.waitFor { "Which ingredient had a problem?" !in AppDriver.texts(root) && "Send report" in AppDriver.texts(root) })
        val latest = reportableWeeks().first()
        assertTrue(AppDriver.tap(activity, "REPORT_SUMMARY_TEST_TAG"))
        assertTrue(AppDriver.tap(activity, "ISSUE_REPORTING_BUTTON_TEST_TAG"))
        assertTrue(AppDriver.waitFor { "Thanks for letting us know" in AppDriver.texts(root) })
        assertTrue(AppDriver.texts(root).any { it.startsWith("A credit of $") && it.endsWith(" goes to your account.") })
        assertFalse(latest in reportableWeeks()) // the stand-in holds the complaint: the box is no longer offered
    }

    @Test
    fun `an entire meal's issue stays on the meal's screen until it is added to the report`() {
        val activity = openMeal("Crispy Halloumi Tacos")
        val root = activity.window.decorView
        ShadowChoreographer.setPostFrameCallbackDelay(16)
        pick(root, 0, "Meal missing", "MEAL")
        ShadowChoreographer.setPostFrameCallbackDelay(0)
        AppDriver.clickNode(root, AppDriver.showsText("Report the meal"))

        // Picked, not yet sent to the report: the meal's screen stays, its button now adds the meal
        assertFalse(AppDriver.waitFor(3_000) { "Which ingredient had a problem?" !in AppDriver.texts(root) })
        assertTrue(AppDriver.texts(root).toString(), "Add meal to report" in AppDriver.texts(root))
        assertTrue(AppDriver.tap(activity, "SELF_REPORTING_SCREEN_SELECT_ISSUE_ISSUE_ADD_TO_REPORT_TAG"))
        assertTrue(AppDriver.waitFor { "Which ingredient had a problem?" !in AppDriver.texts(root) && "Send report" in AppDriver.texts(root) })
    }

    /** Signs Anna in, follows the support link and opens [meal] of the box that holds it (the earlier box, which no test reports). */
    private fun openMeal(meal: String): Activity {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        AppDriver.follow(Intent(Intent.ACTION_VIEW, Uri.parse("zendemex://my-account/deliveries/support")))
        assertTrue(AppDriver.waitFor { AppDriver.started().any { it is SeamlessSelfReportingActivity } })
        val activity = AppDriver.started().filterIsInstance<SeamlessSelfReportingActivity>().last()
        val root = activity.window.decorView
        assertTrue(AppDriver.waitFor { "Which box had a problem?" in AppDriver.texts(root) })
        AppDriver.clickNode(root) { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text.startsWith("$meal,") } == true }
        AppDriver.clickNode(root, AppDriver.showsText("Continue"))
        assertTrue(AppDriver.waitFor { "What went wrong?" in AppDriver.texts(root) })
        assertTrue(AppDriver.tap(activity, "cert_recipe_card_test_tag_$meal"))
        assertTrue(AppDriver.waitFor { "Which ingredient had a problem?" in AppDriver.texts(root) })
        return activity
    }

    /** Opens the ingredient's (or, with [type] MEAL, the entire meal's) [level]th category field and picks [category] in its menu. */
    private fun pick(root: View, level: Int, category: String, type: String = "INGREDIENT") {
        val field = AppDriver.nodes(root).filter { it.config.getOrNull(SemanticsProperties.TestTag) == "DROPDOWN_ONE_TEST_TAG_$type" }[level]
        field.config[SemanticsActions.OnClick].action?.invoke()
        assertTrue(AppDriver.waitFor { popup()?.let { category in AppDriver.texts(it) } == true })
        AppDriver.clickNode(popup()!!, AppDriver.showsText(category))
        assertTrue(AppDriver.waitFor { popup() == null && category in AppDriver.texts(root) })
    }

    /** The delivered weeks the stand-in still offers Anna to report, read from its endpoint with the app's token. */
    private fun reportableWeeks(): List<String> {
        val token = backend.requests().last { " token=" in it }.substringAfter(" token=")
        val request = Request.Builder().url("${backend.baseUrl()}api/customers/me/complaints/deliveries").header("Authorization", "Bearer $token").build()
        val boxes = JsonParser.parseString(OkHttpClient().newCall(request).execute().body!!.string()).asJsonObject
        return boxes["items"].asJsonArray.map { it.asJsonObject["week"].asString }
    }
}
