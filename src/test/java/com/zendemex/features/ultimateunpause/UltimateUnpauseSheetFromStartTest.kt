package com.zendemex.features.ultimateunpause

import android.provider.Settings
import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zendemex.feature.editdelivery.edit.ui.EditDeliveryFragment
import com.zendemex.features.passwordlesslogin.finish.FinishPasswordlessLoginNavigator
import com.zendemex.features.shoplanding.ui.ShopActivity
import com.zendemex.features.ultimateunpause.ui.UltimateUnpauseBottomSheetFragment
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.route.UltimateUnpauseRoute
import com.zendemex.start.AppDriver
import com.zendemex.start.AppDriver.clickNode
import com.zendemex.start.AppDriver.nodes
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import dagger.hilt.android.EntryPointAccessors
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The ultimate unpause sheet of Anna's skipped week 2026-W53, signed in against the backend stand-in and opened
 * through its route over the shop (as the home's "choose a delivery slot" button opens it): it opens the
 * edit-delivery reschedule screen on the week, and the day chosen there moves the week, unskips it in the stand-in
 * and ends on the sheet's success dialog.
 */
@RunWith(RobolectricTestRunner::class)
class UltimateUnpauseSheetFromStartTest {

    companion object {
        private val WEEK = SeedDates.week("2026-W53")
        private val DELIVERIES = "PATCH /api/customers/me/subscriptions/5001/deliveries/$WEEK/"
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
    fun `a day chosen in the reschedule screen moves and unskips the week`() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val host = AppDriver.follow(ShopActivity.createIntent(app)) as FragmentActivity
        val routes = EntryPointAccessors.fromApplication(app, FinishPasswordlessLoginNavigator.NavigatorEntryPoint::class.java).routeCoordinator()
        val date = SeedDates.date("2026-12-30T00:00:00+0000")
        routes.navigateTo(UltimateUnpauseRoute(WEEK, EditDeliveryRoute.EntryPoint.HOME, date, date, false))

        assertTrue(AppDriver.waitFor { sheet<EditDeliveryFragment>(host)?.let { root -> nodes(root).any { it.description() == "1" } } == true })
        // The second day (Thursday) has one slot and so no time choice: its answer is in once that choice is gone.
        val reschedule = sheet<EditDeliveryFragment>(host)!!
        clickNode(reschedule) { it.description() == "1" }
        assertTrue(AppDriver.waitFor { "Delivery time" !in AppDriver.texts(reschedule) })
        // The sheet's reschedule destination has no confirmation step: Next sends the day.
        click(reschedule, "Next")

        assertTrue(AppDriver.waitFor { sheet<UltimateUnpauseBottomSheetFragment>(host)?.let { "Your box is on its way" in AppDriver.texts(it) } == true })
        // Meals are chosen by the week's cut-off, not its delivery
        val cutOff = "Choose your meals by " + TestBackend.day("2026-12-24", "EEE, MMM d")
        val texts = AppDriver.texts(sheet<UltimateUnpauseBottomSheetFragment>(host)!!)
        assertTrue(texts.toString(), texts.any { cutOff in it })
        val calls = backend.requests()
        assertTrue(calls.toString(), calls.any { it.startsWith("${DELIVERIES}delivery-option ") })
        assertTrue(calls.toString(), calls.any { it.startsWith("${DELIVERIES}status ") })
    }

    private inline fun <reified T : DialogFragment> sheet(activity: FragmentActivity): View? =
        AppDriver.fragments(activity).filterIsInstance<T>().lastOrNull()?.dialog?.window?.decorView

    private fun SemanticsNode.description(): String? = config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull()

    private fun click(root: View, text: String) =
        clickNode(root, AppDriver.showsText(text))
}
