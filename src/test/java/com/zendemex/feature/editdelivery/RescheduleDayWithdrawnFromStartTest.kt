/*
 * Drives the reschedule sheet end to end. It opens the sheet through the app's route coordinator
 * against a backend server that is started once for the class. It then changes that server's
 * seeded delivery options between choosing a day and confirming. The day is picked, the time
 * selector disappears, Next shows the Thursday summary, and only then is the option removed by
 * reflection, so every read the app made before that still saw it. After Confirm the test checks
 * that the sheet shows the generic error and that the PATCH was sent. It also logs in again and
 * checks that the week's delivery date is unchanged.
 */
package com.zendemex.feature.editdelivery

import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.zendemex.feature.editdelivery.edit.ui.EditDeliveryFragment
import com.zendemex.features.account.AccountScreens
import com.zendemex.features.passwordlesslogin.finish.FinishPasswordlessLoginNavigator
import com.zendemex.features.shoplanding.ui.ShopActivity
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.start.AppDriver
import com.zendemex.start.AppDriver.clickNode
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
 * The edit-delivery reschedule of Anna's week 2026-W52 (Wednesdays), as EditDeliveryFromStartTest opens it: Thursday
 * is chosen, then taken off the stand-in's offer before Confirm. The stand-in refuses the move, the sheet shows the
 * app's error message, and the week stays on its Wednesday.
 */
@RunWith(RobolectricTestRunner::class)
class RescheduleDayWithdrawnFromStartTest {

    companion object {
        private val WEEK = SeedDates.week("2026-W52")
        /**
         * Leading text of the chosen day's summary in the sheet's own date format; it is matched
         * by prefix because the summary line holds more than the date.
         */
        private val THURSDAY = TestBackend.day("2026-12-24", "EEEE, d MMMM")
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
    fun `a day taken off the offer before confirming is refused and the week keeps its day`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val app = RuntimeEnvironment.getApplication()
        val host = AppDriver.follow(ShopActivity.createIntent(app)) as FragmentActivity
        val routes = EntryPointAccessors.fromApplication(app, FinishPasswordlessLoginNavigator.NavigatorEntryPoint::class.java).routeCoordinator()
        routes.navigateTo(EditDeliveryRoute(WEEK, "5001", EditDeliveryRoute.EntryPoint.MY_DELIVERIES))
        assertTrue(AppDriver.waitFor { sheet(host)?.let { "Change delivery day" in AppDriver.texts(it) } == true })
        clickNode(sheet(host)!!, AppDriver.showsText("Change delivery day"))
        // The node whose content description is "1" is the second offered day; waiting for it
        // means the day selector has rendered.
        assertTrue(AppDriver.waitFor { sheet(host)?.let { root -> AppDriver.nodes(root).any { it.description() == "1" } } == true })
        val reschedule = sheet(host)!!
        clickNode(reschedule) { it.description() == "1" }
        assertTrue(AppDriver.waitFor { "Delivery time" !in AppDriver.texts(reschedule) })
        clickNode(reschedule, AppDriver.showsText("Next"))
        assertTrue(AppDriver.waitFor { AppDriver.texts(reschedule).any { it.startsWith(THURSDAY) } })

        // Thursday's slot leaves the subscription's offer in the stand-in (its store's seed, which it checks a move against).
        val store = BackendServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(backend)
        // seedSection is private to the server's store, so it is reached with getDeclaredMethod
        // plus isAccessible. The removal below only reaches the server if this map is the store's
        // own data, and the refused PATCH then shows that it was.
        val deliveries = store.javaClass.getDeclaredMethod("seedSection", String::class.java).apply { isAccessible = true }.invoke(store, "deliveries") as Map<*, *>
        @Suppress("UNCHECKED_CAST")
        val slots = ((deliveries["subscriptions"] as Map<*, *>)["5001"] as Map<*, *>)["deliveryOptions"] as MutableList<Map<*, *>>
        // removeIf returns false when no option has that handle, so a renamed seed entry fails the
        // test here instead of letting Confirm succeed.
        assertTrue(slots.removeIf { it["handle"] == "US-THU-ALLDAY" })

        clickNode(reschedule, AppDriver.showsText("Confirm"))
        val shown = AppDriver.waitFor { "Something went wrong. Please try again later." in AppDriver.texts(reschedule) }
        assertTrue(AppDriver.texts(reschedule).toString(), shown)
        assertTrue(backend.requests().any { it.startsWith("PATCH /api/customers/me/subscriptions/5001/deliveries/$WEEK/delivery-option ") })
        // A token of its own from the login endpoint, separate from the app's session, so the test
        // can read the week straight from the server.
        val token = AccountScreens.login(backend.baseUrl(), "anna.schmidt@example.com", "Meals4Anna!")
        val (code, week) = AccountScreens.call(backend.baseUrl(), "GET", "api/customers/me/subscriptions/5001/deliveries/$WEEK", token)
        assertEquals(200, code)
        // The week's calculatedDeliveryDate must still start with the original date followed by T,
        // which shows the refused move left it in place; the body is the failure message.
        assertTrue(week, week.contains("\"calculatedDeliveryDate\":\"${SeedDates.date("2026-12-23")}T"))
    }

    /**
     * Decor view of the last attached EditDeliveryFragment's dialog window, or null while there is
     * none, so waitFor can poll it until the sheet appears.
     */
    private fun sheet(activity: FragmentActivity): View? =
        AppDriver.fragments(activity).filterIsInstance<EditDeliveryFragment>().lastOrNull()?.dialog?.window?.decorView

    private fun androidx.compose.ui.semantics.SemanticsNode.description(): String? =
        config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull()
}
