package com.zendemex.features.legacy.features.checkin.early

import androidx.fragment.app.FragmentActivity
import com.zendemex.calendar.HFCalendar
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import com.zendemex.features.legacy.features.checkin.early.domain.WasEarlyCheckInCtaClickedFlag
import com.zendemex.features.legacy.features.checkin.early.ui.bottomsheet.EarlyCheckInBottomSheetDialogFragment
import com.zendemex.features.legacy.ui.flows.subscription.SubscriptionActivity
import com.zendemex.flag.FlagsRepository
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The early check-in sheet from the app's start, signed in as Anna against the backend stand-in (whose US
 * configuration switches `early_check_in` on): her deliveries open on this week, whose delivery check-in is the
 * impossible-to-miss card's, so the page offers to choose the next delivery's meals early; its button is remembered.
 */
@RunWith(RobolectricTestRunner::class)
class EarlyCheckInFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppDriver.freshProcess()
            backend = TestBackend.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun `this week's page offers the next delivery's meals early, and its button is remembered`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val app = RuntimeEnvironment.getApplication()
        val deliveries = AppDriver.follow(
            SubscriptionActivity.createIntentForSpecificWeek(app, "5001", HFCalendar.YearWeek.now().toString()),
        ) as FragmentActivity

        var sheet: EarlyCheckInBottomSheetDialogFragment? = null
        assertTrue(AppDriver.waitFor {
            sheet = AppDriver.fragments(deliveries).filterIsInstance<EarlyCheckInBottomSheetDialogFragment>().firstOrNull()
            sheet?.dialog?.isShowing == true
        })
        val root = sheet!!.requireDialog().window!!.decorView
        val texts = AppDriver.texts(root)
        // The next box: next week's (its Wednesday), not a past one
        val next = LocalDate.now().with(DayOfWeek.WEDNESDAY).plusWeeks(1).format(DateTimeFormatter.ofPattern("EEEE, MMM d", Locale.US))
        assertTrue(texts.toString(), "Your next box comes on $next" in texts && "Choose meals now" in texts)
        AppDriver.assertNoTextKeys(root)

        AppDriver.clickNode(root, AppDriver.showsText("Choose meals now"))
        assertTrue(AppDriver.waitFor { sheet?.isAdded != true })
        // The page's early check-in status (on the cut-off day, its "[zero]" text)
        AppDriver.assertNoTextKeys(deliveries.window.decorView)
        assertTrue(WasEarlyCheckInCtaClickedFlag(FlagsRepository(app)).observe().blockingFirst())
    }
}
