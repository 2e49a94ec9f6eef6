/*
 * Drives the impossible-to-miss delivery check-in end to end under Robolectric. A backend server
 * shared by the class is started once, the user signs in, the shop is opened, and the route
 * coordinator from the Hilt entry point is asked for the check-in route. The activity this starts
 * is followed, and its screen is checked for the question and the delivery day. The test then
 * opens the delivery-problem panel, leaves it with back, and taps the positive answer, which is
 * read back from the flag store.
 */
package com.zendemex.features.impossibletomiss

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zendemex.calendar.HFCalendar
import com.zendemex.core.impossibletomiss.data.ImpossibleToMissDeliveryCheckInInteractionFlag
import com.zendemex.core.impossibletomiss.domain.model.ImpossibleToMissDeliveryCheckInInteraction
import com.zendemex.core.impossibletomiss.domain.model.ImpossibleToMissEntryPoint
import com.zendemex.features.impossibletomiss.shared.ui.ImpossibleToMissActivity
import com.zendemex.features.passwordlesslogin.finish.FinishPasswordlessLoginNavigator
import com.zendemex.features.shoplanding.ui.ShopActivity
import com.zendemex.flag.FlagsRepository
import com.zendemex.route.ImpossibleToMissRoute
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
 * The impossible-to-miss delivery check-in of Anna's last delivered week 2026-W50, signed in against the backend
 * stand-in and opened through its route over the shop, as the week's check-in card opens it: it shows the week's
 * delivery day, the delivery issue panel offers customer care, and "it went well" is recorded for this week.
 */
@RunWith(RobolectricTestRunner::class)
class ImpossibleToMissFromStartTest {

    /**
     * The server is started before the first test of the class and stopped after the last, so
     * every test here runs against the same seeded data.
     */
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
    fun `the triage shows the delivery's issues and records that the delivery went well`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val app = RuntimeEnvironment.getApplication()
        AppDriver.follow(ShopActivity.createIntent(app))
        val routes = EntryPointAccessors.fromApplication(app, FinishPasswordlessLoginNavigator.NavigatorEntryPoint::class.java).routeCoordinator()
        // The route takes the entry point's string value, subscription id 5001 and the week id
        // that SeedDates returns for the seed's week label.
        routes.navigateTo(ImpossibleToMissRoute(ImpossibleToMissEntryPoint.IMPOSSIBLE_TO_MISS_DELIVERY.value, "5001", SeedDates.week("2026-W50")))

        // navigateTo leads to a started activity intent. awaitStarted returns that intent, so a
        // null fails at the !!, and follow then creates the activity the intent names.
        val opened = AppDriver.awaitStarted()!!
        assertEquals(ImpossibleToMissActivity::class.java.name, opened.component?.className)
        val checkIn = AppDriver.follow(opened) as FragmentActivity
        val screen = checkIn.window.decorView
        // The expected day text is built by TestBackend.day from the seed date with a weekday, day
        // and month pattern, not written as a literal.
        shows(screen, "How did your delivery go?", TestBackend.day("2026-12-09", "EEEE, dd MMMM"))

        AppDriver.clickNode(screen, AppDriver.showsText("Problem with the delivery"))
        shows(screen, "Sorry about your delivery", "Chat with an agent", "Call customer care")
        // Back from the panel must return to the first options, where the positive answer is
        // tapped next. idle is called so that change settles before shows reads the texts.
        checkIn.onBackPressedDispatcher.onBackPressed()
        AppDriver.idle()
        shows(screen, "It went well")
        AppDriver.clickNode(screen, AppDriver.showsText("It went well"))

        val answer = ImpossibleToMissDeliveryCheckInInteractionFlag(FlagsRepository(app)).observe().blockingFirst()
        // The stored answer is expected to carry the current calendar week, not the week passed in
        // the route.
        assertEquals(HFCalendar.YearWeek.now().toString(), answer.weekId)
        assertEquals(ImpossibleToMissDeliveryCheckInInteraction.InteractionType.POSITIVE, answer.interactionType)
    }

    /**
     * Waits until all the given texts are shown together. On failure, the assertion message lists
     * the texts actually found so the screen's content is visible.
     */
    private fun shows(root: View, vararg texts: String) {
        val shown = AppDriver.waitFor { AppDriver.texts(root).containsAll(texts.toList()) }
        assertTrue("${texts.toList()} not among ${AppDriver.texts(root)}", shown)
    }
}
