package com.zendemex.features.standalonewallet

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.navigation.NavigationItem
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The benefits tab's standalone wallet (the main shell opens it later), signed in from the app's start
 * against the backend stand-in: the customer's discounts as cards (the plan's voucher WELCOME20, applied
 * to the next box, and a rewards discount that can take its place), swapping them through the
 * replace-discount drawer, which the stand-in records for the week, and, opened from the home's benefits
 * pill, a member's rewards card, which shows the loyalty tab in the running main shell.
 */
@RunWith(RobolectricTestRunner::class)
class StandaloneWalletFromStartTest {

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

    /** Spinners animate forever; with animations off, Compose stops them and the looper can go idle. */
    @Before
    fun animationsOff() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    @After
    fun nextProcess() = AppDriver.freshProcess()

    private fun windows(activity: Activity): List<View> = listOf(activity.window.decorView) +
        AppDriver.fragments(activity).filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }

    private fun texts(activity: Activity) = windows(activity).flatMap(AppDriver::texts)

    /** Clicks the nearest clickable around the Compose text [text]. */
    private fun clickComposeText(activity: Activity, text: String): Boolean {
        val node = AppDriver.nodes(activity.window.decorView).firstOrNull(AppDriver.showsText(text)) ?: return false
        val clickable = generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } ?: return false
        clickable.config[SemanticsActions.OnClick].action?.invoke()
        AppDriver.idle()
        return true
    }

    @Test
    fun `the wallet lists the stand-in's discounts and a rewards discount replaces the applied one`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val app = RuntimeEnvironment.getApplication()
        val screen = AppDriver.follow(
            Intent().setClassName(app, "com.zendemex.features.standalonewallet.landing.ui.StandaloneWalletActivity"),
        )
        assertTrue(AppDriver.waitFor { "15% off" in texts(screen) })
        var shown = texts(screen)
        assertTrue(shown.toString(), "Your discounts" in shown && "20% off" in shown && "On your next 3 boxes" in shown)
        // WELCOME20 is applied to the next box, the rewards discount can take its place.
        assertTrue(shown.toString(), shown.indexOf("Applied to your next box") < shown.indexOf("20% off"))
        assertTrue(shown.toString(), shown.indexOf("Available") in shown.indexOf("20% off")..shown.indexOf("15% off"))

        assertTrue(clickComposeText(screen, "Use this discount"))
        assertTrue(AppDriver.waitFor { "Replace and apply" in texts(screen) })
        assertTrue(AppDriver.tap(screen, "REPLACE_DISCOUNT_BUTTON", windows(screen).last()))

        assertTrue(AppDriver.waitFor { backend.requests().any { it.startsWith("POST /api/customers/me/wallet/selections") } })
        assertTrue(AppDriver.waitFor {
            val now = texts(screen)
            now.indexOf("Available") in 0 until now.indexOf("20% off") && now.indexOf("Applied to your next box") > now.indexOf("20% off")
        })
    }

    /** The main shell's tabs whose fragment shows. */
    private fun shownTabs(main: MainActivity) =
        main.presenter.getNavigationItems().filter { main.supportFragmentManager.findFragmentByTag(it.TAG)?.isVisible == true }.map { it.type }

    @Test
    fun `a member's rewards card shows the loyalty tab in the running shell`() {
        val main = AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!") as MainActivity
        assertEquals(listOf(NavigationItem.HOME), shownTabs(main))
        // Her home's benefits pill is on her first open week's card, below those in view: she scrolls to it
        val week = SeedDates.week("2026-W52")
        val tags = { AppDriver.nodes(main.window.decorView).mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) } }
        val home = AppDriver.find(main.window.decorView, RecyclerView::class.java)!!
        assertTrue(AppDriver.waitFor { tags().any { it.endsWith(week) }.also { shown -> if (!shown) home.scrollBy(0, 50) } })
        assertTrue(tags().toString(), AppDriver.waitFor { "TAG_PILL_CONTAINER_CUSTOMER_WALLET_$week" in tags() })
        assertTrue(AppDriver.tap(main, "TAG_PILL_CONTAINER_CUSTOMER_WALLET_$week"))
        assertTrue(AppDriver.waitFor { "Your benefits this week" in texts(main) })
        // The drawer's link to all her benefits ends its list
        val drawer = windows(main).last()
        AppDriver.nodes(drawer).filter { SemanticsActions.ScrollBy in it.config }.forEach { it.config[SemanticsActions.ScrollBy].action?.invoke(0f, 3_000f) }
        assertTrue(AppDriver.texts(drawer).toString(), AppDriver.waitFor { "See all my benefits" in AppDriver.texts(drawer) })
        AppDriver.clickNode(drawer, AppDriver.showsText("See all my benefits"))
        val screen = AppDriver.settle(main)

        assertTrue(screen.javaClass.name, AppDriver.waitFor { "Your rewards" in texts(screen) })
        assertTrue(clickComposeText(screen, "Your rewards"))
        val route = AppDriver.awaitStarted()
        assertEquals("LOYALTY_PROGRAM", route?.getStringExtra("BUNDLE_TAB_ID"))
        AppDriver.follow(route!!)
        // The hub then celebrates her latest milestone over the shell
        assertEquals(listOf(main), AppDriver.started().filterIsInstance<MainActivity>())
        assertTrue(shownTabs(main).toString(), AppDriver.waitFor { shownTabs(main) == listOf(NavigationItem.LOYALTY_PROGRAM) })
    }
}
