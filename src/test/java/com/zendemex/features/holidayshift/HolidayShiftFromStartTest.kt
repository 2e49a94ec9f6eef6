package com.zendemex.features.holidayshift

import android.provider.Settings
import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zendemex.feature.editdelivery.edit.ui.EditDeliveryFragment
import com.zendemex.features.holidayshift.ui.HolidayShiftFragment
import com.zendemex.features.passwordlesslogin.finish.FinishPasswordlessLoginNavigator
import com.zendemex.features.shoplanding.ui.ShopActivity
import com.zendemex.route.HolidayShiftRoute
import com.zendemex.start.AppDriver
import com.zendemex.start.AppDriver.clickNode
import com.zendemex.start.AppDriver.nodes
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
 * The holiday shift of Anna's week 2027-W03 (seeded to come a day early, on Tuesday), signed in against the backend
 * stand-in and opened through its route over the shop (as the home and the week screens open it): the sheet tells
 * the new day; picking another day opens the reschedule screen on the week's days, and choosing Thursday there (once the sheet has it) moves
 * the week in the stand-in and the sheet confirms the new day.
 */
@RunWith(RobolectricTestRunner::class)
class HolidayShiftFromStartTest {

    companion object {
        private val WEEK = SeedDates.week("2027-W03")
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
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    @Test
    fun `picking another day for a holiday week moves it there`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val app = RuntimeEnvironment.getApplication()
        val host = AppDriver.follow(ShopActivity.createIntent(app)) as FragmentActivity
        EntryPointAccessors.fromApplication(app, FinishPasswordlessLoginNavigator.NavigatorEntryPoint::class.java)
            .routeCoordinator()
            .navigateTo(HolidayShiftRoute(WEEK))
        AppDriver.idle()

        assertTrue(AppDriver.waitFor { sheet<HolidayShiftFragment>(host)?.let { "Keep Tuesday" in AppDriver.texts(it) } == true })
        click(sheet<HolidayShiftFragment>(host)!!, "Pick another day")

        assertTrue(AppDriver.waitFor { sheet<EditDeliveryFragment>(host)?.let { root -> nodes(root).any { it.description() == "1" } } == true })
        val reschedule = sheet<EditDeliveryFragment>(host)!!
        clickNode(reschedule) { it.description() == "1" }
        // The tap reads the week's days again and Next sends the slot chosen then: wait until Thursday shows chosen
        // (its one slot has no time choice, Wednesday's two had).
        assertTrue(AppDriver.waitFor { "Delivery time" !in AppDriver.texts(reschedule) })
        click(reschedule, "Next")
        assertTrue(AppDriver.waitFor { "Confirm" in AppDriver.texts(reschedule) })
        click(reschedule, "Confirm")

        assertTrue(AppDriver.waitFor { sheet<HolidayShiftFragment>(host)?.let { root -> AppDriver.texts(root).any { it.startsWith("Your box arrives on") } } == true })
        val calls = backend.requests()
        assertTrue(calls.toString(), calls.any { it.startsWith("PATCH /api/customers/me/subscriptions/5001/deliveries/$WEEK/delivery-option ") })
    }

    @Test
    fun `picking another day again after cancelling the reschedule screen opens it again`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val app = RuntimeEnvironment.getApplication()
        val host = AppDriver.follow(ShopActivity.createIntent(app)) as FragmentActivity
        EntryPointAccessors.fromApplication(app, FinishPasswordlessLoginNavigator.NavigatorEntryPoint::class.java)
            .routeCoordinator()
            .navigateTo(HolidayShiftRoute(WEEK))
        AppDriver.idle()

        assertTrue(AppDriver.waitFor { sheet<HolidayShiftFragment>(host)?.let { "Keep Tuesday" in AppDriver.texts(it) } == true })
        click(sheet<HolidayShiftFragment>(host)!!, "Pick another day")
        assertTrue(AppDriver.waitFor { sheet<EditDeliveryFragment>(host)?.let { "Cancel" in AppDriver.texts(it) } == true })
        click(sheet<EditDeliveryFragment>(host)!!, "Cancel")
        assertTrue(AppDriver.waitFor { sheet<EditDeliveryFragment>(host) == null })

        click(sheet<HolidayShiftFragment>(host)!!, "Pick another day")
        assertTrue(AppDriver.waitFor { sheet<EditDeliveryFragment>(host) != null })
    }

    private inline fun <reified T : DialogFragment> sheet(activity: FragmentActivity): View? =
        AppDriver.fragments(activity).filterIsInstance<T>().lastOrNull()?.dialog?.window?.decorView

    private fun SemanticsNode.description(): String? = config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull()

    private fun click(root: View, text: String) =
        clickNode(root, AppDriver.showsText(text))
}
