package com.zendemex.singledelivery

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.features.home.ui.screen.HomeFragment
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.trackdelivery.TrackDeliveryBottomSheetDialogFragment
import com.zendemex.features.loyaltyprogram.onboarding.ui.LoyaltyProgramOnboardingActivity
import com.zendemex.features.pastdeliveries.PastDeliveriesScreens
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.route.deeplink.model.action.StoreDeepLinkAction
import com.zendemex.singledelivery.ui.SingleDeliveryFragment
import com.zendemex.start.AppDriver
import com.zendemex.start.StoreDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import com.zendemex.userinsights.DefaultUserInsightsProvider
import com.zendemex.weekly.nav.bar.ui.WeeklyNavDrawerFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * A week's single delivery screen, which the home opens by the week's id in this ready-to-eat shell (it has no
 * deliveries tab): the week link the app registers (the path of the home's week cards) opens Anna's upcoming week
 * (2026-W52) with its order header, order summary and the recipes chosen in the stand-in, and its week pill the week
 * picker with her weeks, whose "View past deliveries", as a delivered week's "Rate recipes", opens the recipes of her
 * past deliveries; the blocked week, the past skipped week and the week on its way open on it too. The week on its way's
 * Track delivery, as the delivered week's Track link, opens the tracking sheet with the week's tracking code. The page's
 * "Change meals" sends the shell the week's store action; as the shell has no store tab, the week's storefront opens.
 * Dana's week links open the week of the link's box in her shell: 5005's for 4, the first over her loyalty onboarding, whose
 * cancelled result the shell gets as the link closes it (no back press), then 5004's for 2; once her shell has finished,
 * her 5005 link starts a shell that shows that week's page for 4. With frames at a device's
 * pace, a week link opens its week over an open week's page, another week's or its own, and a home card adds its page once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class SingleDeliveryFromStartTest {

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

    @After
    fun newProcess() = AppDriver.freshProcess()

    private fun signIn(): MainActivity {
        val main = AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!") as MainActivity
        assertTrue(AppDriver.waitFor { AppDriver.fragments(main).any { it is HomeFragment && it.isVisible } })
        return main
    }

    private fun screen() = AppDriver.started().flatMap { AppDriver.fragments(it) }.lastOrNull { it is SingleDeliveryFragment && it.isVisible }

    /** Waits for the week's single delivery screen and returns its texts once they hold [expected]. */
    private fun weekShows(week: String, vararg expected: String): List<String> {
        // An earlier link's screen stays until this link's home opens the week's
        assertTrue(AppDriver.started().toString(), AppDriver.waitFor { screen()?.requireArguments()?.getString("week_id") == week })
        val view = screen()!!.requireView()
        assertTrue(AppDriver.texts(view).toString(), AppDriver.waitFor { AppDriver.texts(view).containsAll(expected.toList()) })
        return AppDriver.texts(view)
    }

    @Test
    fun `the week link opens the week's single delivery screen and its pill the week picker`() {
        signIn()
        AppDriver.settle(AppDriver.follow(Intent(Intent.ACTION_VIEW, Uri.parse("zendemex://subscriptions/5001/${SeedDates.week("2026-W52")}"))))
        val texts = weekShows(SeedDates.week("2026-W52"), "Scheduled", "Creamy Tuscan Chicken", "Change meals")
        // The order summary: the chosen box's meals and add-ons, and its change-meals action
        assertTrue(texts.toString(), texts.any { "3 meals" in it })
        // The bar's week pill opens the week picker: her weeks from this week on, the open one among them, the skipped one badged
        AppDriver.clickNode(screen()!!.requireView(), AppDriver.showsText(TestBackend.day("2026-12-23", "EEEE, MMM d")))
        fun picker() = AppDriver.started().filterIsInstance<FragmentActivity>()
            .firstNotNullOfOrNull { it.supportFragmentManager.findFragmentByTag("WeeklyNavDrawerFragment") as WeeklyNavDrawerFragment? }
        assertTrue(AppDriver.waitFor { picker()?.storeHolder?.store?.currentState?.weeksModel?.deliveries?.isNotEmpty() == true })
        val weeks = picker()!!.storeHolder.store.currentState.weeksModel.deliveries.associate { it.weekId to it.pausedBadge }
        assertEquals(weeks.toString(), false, weeks[SeedDates.week("2026-W52")])
        assertEquals(weeks.toString(), true, weeks[SeedDates.week("2026-W53")])
        // Its "View past deliveries" opens my recipes on her past deliveries' recipes
        AppDriver.clickNode(picker()!!.requireDialog().window!!.decorView, AppDriver.showsText("View past deliveries"))
        PastDeliveriesScreens.assertPastRecipesOpened()
    }

    @Test
    fun `Dana's week links open the week of the link's box, the first over her loyalty onboarding`() {
        AppDriver.signIn("dana.weber@example.com", "Meals4Dana!")
        val shell = AppDriver.started().filterIsInstance<MainActivity>().last()
        // She is no member: her loyalty onboarding shows over her shell, which the first link's closing of it leaves open
        assertTrue(AppDriver.started().toString(), AppDriver.started().any { it is LoyaltyProgramOnboardingActivity && !it.isFinishing })
        // Her 5005 box is for 4, her 5004 box (the one her home shows) for 2
        listOf(Triple("5005", "2027-W01", "· 4 servings"), Triple("5004", "2027-W02", "· 2 servings")).forEach { (box, seedWeek, servings) ->
            val week = SeedDates.week(seedWeek)
            AppDriver.settle(AppDriver.follow(Intent(Intent.ACTION_VIEW, Uri.parse("zendemex://subscriptions/$box/$week"))))
            weekShows(week)
            assertFalse(AppDriver.started().toString(), shell.isFinishing)
            val view = screen()!!.requireView()
            assertTrue(AppDriver.texts(view).toString(), AppDriver.waitFor { AppDriver.texts(view).any { it.endsWith(servings) } })
        }
        // The onboarding's result reached the shell (its presenter tracks the close)
        val events = (shell.userInsightsProvider as DefaultUserInsightsProvider).trackedEvents
        assertTrue(events.toString(), "onboarding_closed" in events)
    }

    @Test
    fun `once Dana's shell has finished a week link for her 5005 box shows its week for 4 in the shell that it starts`() {
        AppDriver.signIn("dana.weber@example.com", "Meals4Dana!")
        val shell = AppDriver.started().filterIsInstance<MainActivity>().last()
        // She closes her loyalty onboarding, then goes back on her home, which finishes her shell
        val onboarding = (AppDriver.started().lastOrNull { it is LoyaltyProgramOnboardingActivity } ?: AppDriver.follow(AppDriver.awaitStarted()!!)) as LoyaltyProgramOnboardingActivity
        onboarding.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppDriver.waitFor { onboarding.isFinishing })
        shadowOf(shell).receiveResult(onboarding.intent, shadowOf(onboarding).resultCode, null)
        shell.onBackPressed()
        assertTrue(AppDriver.waitFor { shell.isFinishing })
        // The link starts a new shell, whose tabs come twice: its home's page of the link's week stays
        val week = SeedDates.week("2027-W01")
        AppDriver.settle(AppDriver.follow(Intent(Intent.ACTION_VIEW, Uri.parse("zendemex://subscriptions/5005/$week"))))
        val main = AppDriver.started().last { it is MainActivity }
        assertTrue(main !== shell)
        weekShows(week)
        AppDriver.settle(main)
        assertTrue(screen() in AppDriver.fragments(main))
        assertEquals(week, screen()?.requireArguments()?.getString("week_id"))
        // It shows the 5005 box, for 4, while her home's 5004 weeks draw under it
        val view = screen()!!.requireView()
        assertTrue(AppDriver.texts(view).toString(), AppDriver.waitFor { AppDriver.texts(view).any { it.endsWith("· 4 servings") } })
    }

    @Test
    fun `a tap on the home's week card opens the week's single delivery screen`() {
        // The upcoming week's card (its day in the card's calendar row), tapped through its view
        tapWeekCard(signIn().window.decorView, "2026-12-23")
        weekShows(SeedDates.week("2026-W52"), "Creamy Tuscan Chicken")
    }

    @Test
    fun `the week's change meals opens the week's storefront, where a swap is saved`() {
        val week = SeedDates.week("2026-W52")
        val main = signIn()
        // The upcoming week's card's "Choose meals" opens the week's page
        assertTrue(AppDriver.texts(main.window.decorView).toString(), AppDriver.waitFor { AppDriver.tap(main, "TAG_BUTTON_TEXTprimary$week") })
        AppDriver.settle(AppDriver.started().last())
        weekShows(week, "Change meals")
        // Its "Change meals" sends the shell the week's store action; this shell has no store tab: the week's storefront opens
        AppDriver.clickNode(screen()!!.requireView(), AppDriver.showsText("Change meals"))
        val shell = AppDriver.follow(AppDriver.awaitStarted()!!) as MainActivity
        // A swap in her box is saved at the stand-in (its Creamy Tuscan Chicken stays, as the other tests read it)
        StoreDriver.swapForSalmon(StoreDriver.storefrontIn(shell), "Crispy Halloumi Tacos")
        assertTrue(AppDriver.waitFor { StoreDriver.heldMeals(backend, week).let { it["Honey Soy Salmon"] == 1L && it["Crispy Halloumi Tacos"] != 1L } })
        // A store action with a category (the market, as the page's market card may send) opens that category
        val action = DeepLinkTarget.Action(StoreDeepLinkAction.OpenCategory(week, "market", null), MainRoute.NavigationTabId.STORE)
        AppDriver.follow(Intent().setClassName(shell, MainActivity::class.java.name).putExtra("DEEP_LINK", action))
        assertTrue(AppDriver.waitFor { AppDriver.started().flatMap { AppDriver.fragments(it) }.any { it.javaClass.simpleName == "ParentCategoryFragment" } })
    }

    @Test
    fun `with frames at a device's pace a week link opens its week over an open week's page`() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val main = signIn()
        fun pages() = main.supportFragmentManager.fragments.count { it is SingleDeliveryFragment && it.tag == "SingleDeliveryScreen" }
        // The week on its way's card adds its page once
        tapWeekCard(main.window.decorView, "2026-12-16")
        weekShows(SeedDates.week("2026-W51"), "Track delivery")
        assertEquals(1, pages())
        // A link to another week, then to that same week, each over the open page: the page gives way to the link's week
        repeat(2) {
            AppDriver.settle(AppDriver.follow(Intent(Intent.ACTION_VIEW, Uri.parse("zendemex://subscriptions/5001/${SeedDates.week("2026-W52")}"))))
            weekShows(SeedDates.week("2026-W52"), "Creamy Tuscan Chicken")
            assertEquals(1, pages())
        }
    }

    /** Taps the home's card of the week delivered on [date], found by its day in the card's calendar row. */
    private fun tapWeekCard(root: View, date: String) {
        val day = TestBackend.day(date, "d")
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { day in AppDriver.texts(root) })
        fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).all() } } ?: emptySequence())
        root.all().last { it is ViewGroup && it.isClickable && day in AppDriver.texts(it) }.performClick()
        AppDriver.settle(AppDriver.started().last())
    }

    @Test
    fun `a delivered week's rate recipes opens the recipes of her past deliveries`() {
        signIn()
        // The delivered week (2026-W50), by its link: the home shows its card only until the Sunday of its week.
        // Its rating footer leads to past deliveries
        AppDriver.settle(AppDriver.follow(Intent(Intent.ACTION_VIEW, Uri.parse("zendemex://subscriptions/5001/${SeedDates.week("2026-W50")}"))))
        weekShows(SeedDates.week("2026-W50"), "Rate recipes")
        AppDriver.clickNode(screen()!!.requireView(), AppDriver.showsText("Rate recipes"))
        PastDeliveriesScreens.assertPastRecipesOpened()
    }

    @Test
    fun `the week on its way's Track delivery and the delivered week's Track open the tracking sheet with the week's code`() {
        tapWeekCard(signIn().window.decorView, "2026-12-16")
        weekShows(SeedDates.week("2026-W51"), "Track delivery")
        AppDriver.clickNode(screen()!!.requireView(), AppDriver.showsText("Track delivery"))
        trackingSheetShows("FC100200302")

        AppDriver.settle(AppDriver.follow(Intent(Intent.ACTION_VIEW, Uri.parse("zendemex://subscriptions/5001/${SeedDates.week("2026-W50")}"))))
        weekShows(SeedDates.week("2026-W50"), "Track")
        // The link is a span of its text: tapped where it is drawn
        AppDriver.touch(screen()!!.requireActivity().window.decorView, AppDriver.nodes(screen()!!.requireView()).first(AppDriver.showsText("Track")))
        trackingSheetShows("FC100200301")
    }

    private fun trackingSheetShows(code: String) {
        fun sheet() = AppDriver.started().flatMap { AppDriver.fragments(it) }.filterIsInstance<TrackDeliveryBottomSheetDialogFragment>().lastOrNull()
        assertTrue(AppDriver.waitFor { sheet()?.view?.findViewById<TextView>(R.id.textViewTrackingId)?.text?.toString() == code })
        sheet()!!.dismiss()
        AppDriver.idle()
    }

    @Test
    fun `a blocked week, a past skipped week and the week on its way open on the single delivery screen`() {
        signIn()
        val shows = mapOf(
            "2027-W02" to listOf("Your meals this week"),
            "2026-W49" to listOf("Skipped", "You skipped this week"),
            "2026-W51" to listOf("Track delivery", "Get ready! You have 3 meals", "Creamy Tuscan Chicken", "Beef Ragu Pappardelle"),
        )
        shows.forEach { (week, expected) ->
            AppDriver.settle(AppDriver.follow(Intent(Intent.ACTION_VIEW, Uri.parse("zendemex://subscriptions/5001/${SeedDates.week(week)}"))))
            weekShows(SeedDates.week(week), *expected.toTypedArray())
        }
    }
}
