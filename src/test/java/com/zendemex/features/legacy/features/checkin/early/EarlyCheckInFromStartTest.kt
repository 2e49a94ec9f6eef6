/*
 * Runs the early check-in feature end to end under Robolectric against a seeded backend server.
 * The server is started once per class, and its seed is altered before start. The seed's next-week
 * delivery is turned back into a running delivery on its Saturday, and that day becomes the
 * subscription's next modifiable date. Four tests sign in and check four things: the deliveries
 * page's sheet and its remembered button, the home card's days-left text, the rate tab check-in's
 * link, and the snackbar's visibility callback when another snackbar replaces it.
 * AppDriver.freshProcess runs after each test.
 */
package com.zendemex.features.legacy.features.checkin.early

import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.zendemex.calendar.HFCalendar
import com.zendemex.core.bottomnavigation.view.MainBottomNavigationTestTags
import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.features.deliverycheckin.ui.view.DeliveryCheckInDialogFragment
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import com.zendemex.features.legacy.features.checkin.early.domain.WasEarlyCheckInCtaClickedFlag
import com.zendemex.features.legacy.features.checkin.early.ui.homepill.EarlyCheckInPillView
import com.zendemex.features.legacy.features.checkin.early.ui.bottomsheet.EarlyCheckInBottomSheetDialogFragment
import com.zendemex.features.legacy.features.checkin.early.ui.snackbar.EarlyCheckInSnackbar
import com.zendemex.features.legacy.ui.flows.subscription.SubscriptionActivity
import com.zendemex.flag.FlagsRepository
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.navigation.NavigationItem
import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The early check-in sheet from the app's start, signed in as Anna against the backend stand-in (whose US
 * configuration switches `early_check_in` on): her week after this one comes on its Saturday here, so it is the first
 * week still open for choice on any day. Her deliveries open on this week, whose delivery check-in is the
 * impossible-to-miss card's, so the page offers to choose that week's meals early; its button is remembered. The home's
 * card of that week tells its days left, and the rate tab's check-in that went well chooses next week's meals.
 */
@RunWith(RobolectricTestRunner::class)
class EarlyCheckInFromStartTest {

    companion object {
        // Today read through java.time: this runs before the app has loaded ThreeTen's zone data
        private val NEXT = HFCalendar.YearWeek.of(org.threeten.bp.LocalDate.parse(LocalDate.now().toString())).plusWeeks(1)
        /**
         * Counts calendar days from today in New York to the day before NEXT starts. If today is
         * the 10th and NEXT starts on the 14th, DAYS_LEFT is 3 (the 10th up to the 13th). The
         * expected texts below use the singular at exactly 1 and "Last day" at 0 or less.
         */
        private val DAYS_LEFT = ChronoUnit.DAYS.between(LocalDate.now(ZoneId.of("America/New_York")), LocalDate.parse(NEXT.startDate().minusDays(1).toString()))
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The callback edits the seed JSON before the server starts. It picks subscription
            // 5001's week whose id SeedDates maps to NEXT; first throws NoSuchElementException if
            // no week matches.
            backend = TestBackend.start { seed ->
                val week = seed.getAsJsonObject("deliveries").getAsJsonObject("subscriptions").getAsJsonObject("5001")
                    .getAsJsonArray("weeks").map { it.asJsonObject }.first { SeedDates.week(it["id"].asString) == NEXT.toString() }
                // Strips the fields of a placed order and marks both status and state RUNNING, so
                // the seed no longer holds an order for that week.
                listOf("orderId", "trackingCode", "subStatus").forEach { week.remove(it) }
                week.addProperty("status", "RUNNING")
                week.addProperty("state", "RUNNING")
                // with(DayOfWeek.SATURDAY) moves the date within its own Monday-to-Sunday ISO
                // week. A Wednesday the 10th becomes Saturday the 13th, and a Sunday the 14th goes
                // back to Saturday the 13th.
                week.addProperty("date", LocalDate.parse(week["date"].asString).with(DayOfWeek.SATURDAY).toString())
                // nextModifiableDeliveryDate gets that same date element, so the subscription and
                // the week agree on the moved day.
                seed.getAsJsonArray("subscriptions").map { it.asJsonObject }.first { it["id"].asString == "5001" }
                    .add("nextModifiableDeliveryDate", week["date"])
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun `this week's page offers the next delivery's meals early, and its button is remembered`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val app = RuntimeEnvironment.getApplication()
        // The page opens on the current week, not NEXT. The sheet is expected to appear over it
        // and offer the following week's meals.
        val deliveries = AppDriver.follow(
            SubscriptionActivity.createIntentForSpecificWeek(app, "5001", HFCalendar.YearWeek.now().toString()),
        ) as FragmentActivity

        var sheet: EarlyCheckInBottomSheetDialogFragment? = null
        // The lambda both finds the sheet and checks that its dialog shows. It keeps the last
        // fragment found in sheet for the steps after.
        assertTrue(AppDriver.waitFor {
            sheet = AppDriver.fragments(deliveries).filterIsInstance<EarlyCheckInBottomSheetDialogFragment>().firstOrNull()
            sheet?.dialog?.isShowing == true
        })
        val root = sheet!!.requireDialog().window!!.decorView
        val texts = AppDriver.texts(root)
        // The next box: the first week still open for choice, with its days left until its cut-off
        val next = LocalDate.parse(NEXT.startDate().plusDays(5).toString()).format(DateTimeFormatter.ofPattern("EEEE, MMM d", Locale.US))
        // "day" is used only when DAYS_LEFT is exactly 1; any other count uses "days".
        assertTrue(texts.toString(), "Your next box comes on $next" in texts && "Choose meals now" in texts &&
            "Choose its meals now: $DAYS_LEFT ${if (DAYS_LEFT == 1L) "day" else "days"} left until the cut-off." in texts)
        AppDriver.assertNoTextKeys(root)

        AppDriver.clickNode(root, AppDriver.showsText("Choose meals now"))
        // The sheet counts as gone once it is no longer added; a null sheet also passes, since
        // null is not true.
        assertTrue(AppDriver.waitFor { sheet?.isAdded != true })
        // The page's early check-in status (on the cut-off day, its "[zero]" text)
        AppDriver.assertNoTextKeys(deliveries.window.decorView)
        // Tapping the button is expected to set this flag, and blockingFirst reads its current
        // value.
        assertTrue(WasEarlyCheckInCtaClickedFlag(FlagsRepository(app)).observe().blockingFirst())
    }

    @Test
    fun `the home's card of the first week open for choice tells its days left to choose its meals`() {
        val main = AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        // The pill is found by the test tag that EarlyCheckInPillView.container builds from NEXT's
        // id.
        val pill = { AppDriver.nodes(main.window.decorView).any { it.config.getOrNull(SemanticsProperties.TestTag) == EarlyCheckInPillView.container(NEXT.toString()) } }
        // Uses the same thresholds as the sheet: above 1 gives the count, exactly 1 the singular,
        // and 0 or less the last-day text.
        val text = if (DAYS_LEFT > 1) "$DAYS_LEFT days left to choose your meals" else if (DAYS_LEFT == 1L) "1 day left to choose your meals" else "Last day to choose your meals"
        // While this week's box is still to come, its card is first: she scrolls down to the next one
        val home = AppDriver.find(main.window.decorView, RecyclerView::class.java)!!
        // Each failed check scrolls the list down 50 pixels before waitFor retries, so the card is
        // reached by repeated small scrolls.
        assertTrue(AppDriver.texts(main.window.decorView).toString(), AppDriver.waitFor {
            (pill() && text in AppDriver.texts(main.window.decorView)).also { shown -> if (!shown) home.scrollBy(0, 50) }
        })
    }

    @Test
    fun `the rate tab's check-in that went well chooses next week's meals`() {
        val main = AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!") as MainActivity
        // The rate item is taken from the presenter's navigation items, and its tab is tapped by
        // the bottom-bar test tag built from its title.
        val rate = main.presenter.getNavigationItems().first { it.type == NavigationItem.RATE }
        assertTrue(AppDriver.tap(main, MainBottomNavigationTestTags.tab(rate.bottomNavigationItem.title)))
        var sheet: DeliveryCheckInDialogFragment? = null
        assertTrue(AppDriver.waitFor {
            sheet = main.supportFragmentManager.fragments.filterIsInstance<DeliveryCheckInDialogFragment>().firstOrNull()
            // The dialog must both be showing and carry the positive answer before it is used; the
            // same closure keeps it in sheet for the clicks.
            sheet?.dialog?.isShowing == true && "Everything went well" in AppDriver.texts(sheet!!.requireDialog().window!!.decorView)
        })
        val root = sheet!!.requireDialog().window!!.decorView
        AppDriver.clickNode(root, AppDriver.showsText("Everything went well"))
        assertTrue(AppDriver.waitFor { "Choose next week's meals" in AppDriver.texts(root) })
        AppDriver.clickNode(root, AppDriver.showsText("Choose next week's meals"))

        // The link is expected to start MainActivity with the early check-in tap target as its
        // serialized deep link extra.
        val opened = AppDriver.awaitStarted()!!
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        assertEquals(DeepLink.MenuTab.OpenHomeNextEditableWeekEarlyCheckInTapTarget, opened.getSerializableExtra(DeeplinkIntentFactory.EXTRA_DEEP_LINK))
    }

    @Test
    fun `the early check-in bar tells it is gone when another bar takes its place`() {
        val main = AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val content = main.findViewById<View>(android.R.id.content)
        val visible = mutableListOf<Boolean>()
        // The listener records every visibility change in order, so the list holds both the show
        // and the later hide.
        val bar = EarlyCheckInSnackbar.make(content, "3 days left to choose your meals").apply {
            setOnVisibilityChangeListener { visible += it }
            show()
        }
        assertTrue(AppDriver.waitFor { bar.view.isShown })

        // Showing a second Material snackbar replaces the one on screen. The first bar must then
        // report false once, after its earlier true.
        val other = Snackbar.make(content, "Your delivery was rescheduled", Snackbar.LENGTH_LONG).also { it.show() }
        assertTrue(AppDriver.waitFor { !bar.isShownOrQueued })
        assertEquals(listOf(true, false), visible)
        // The second bar is dismissed and awaited so it is no longer shown or queued when the test
        // ends.
        other.dismiss()
        assertTrue(AppDriver.waitFor { !other.isShownOrQueued })
    }
}
