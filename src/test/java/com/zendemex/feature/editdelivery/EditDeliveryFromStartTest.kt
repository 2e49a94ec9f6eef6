package com.zendemex.feature.editdelivery

import android.provider.Settings
import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zendemex.feature.editdelivery.edit.ui.EditDeliveryFragment
import com.zendemex.features.passwordlesslogin.finish.FinishPasswordlessLoginNavigator
import com.zendemex.features.shoplanding.ui.ShopActivity
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.start.AppDriver
import com.zendemex.start.AppDriver.clickNode
import com.zendemex.start.AppDriver.nodes
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import dagger.hilt.android.EntryPointAccessors
import okhttp3.OkHttpClient
import okhttp3.Request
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
import org.robolectric.shadows.ShadowChoreographer

/**
 * The edit-delivery sheet of Anna's week 2026-W52 (Wednesdays), signed in against the backend stand-in and opened
 * through its route over the shop (as the week screens open it): changing the day to the second one offered
 * (Thursday) moves the week there, and the sheet opened again tells the new day.
 */
@RunWith(RobolectricTestRunner::class)
class EditDeliveryFromStartTest {

    companion object {
        private val WEEK = SeedDates.week("2026-W52")
        /** The week's other day the sheet offers, as it writes it. */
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

    @Before
    fun animationsOff() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun `rescheduling a week to its second offered day moves it there`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val app = RuntimeEnvironment.getApplication()
        val host = AppDriver.follow(ShopActivity.createIntent(app)) as FragmentActivity
        val routes = EntryPointAccessors.fromApplication(app, FinishPasswordlessLoginNavigator.NavigatorEntryPoint::class.java).routeCoordinator()
        routes.navigateTo(EditDeliveryRoute(WEEK, "5001", EditDeliveryRoute.EntryPoint.MY_DELIVERIES))
        assertTrue(AppDriver.waitFor { sheet<EditDeliveryFragment>(host)?.let { "Change delivery day" in AppDriver.texts(it) } == true })
        AppDriver.assertNoTextKeys(sheet<EditDeliveryFragment>(host)!!)
        click(sheet<EditDeliveryFragment>(host)!!, "Change delivery day")
        assertTrue(AppDriver.waitFor { sheet<EditDeliveryFragment>(host)?.let { root -> nodes(root).any { it.description() == "1" } } == true })

        // A day's tap reads the week's days again and only their answer moves the chosen slot to that day (Next sends
        // the slot chosen then): wait until the sheet shows Thursday chosen, as a user does. Wednesday's two slots
        // had a time choice; Thursday's one slot has none.
        val reschedule = sheet<EditDeliveryFragment>(host)!!
        assertTrue("Delivery time" in AppDriver.texts(reschedule))
        clickNode(reschedule) { it.description() == "1" }
        assertTrue(AppDriver.waitFor { "Delivery time" !in AppDriver.texts(reschedule) })
        click(reschedule, "Next")
        assertTrue(AppDriver.waitFor { AppDriver.texts(reschedule).any { it.startsWith(THURSDAY) } })
        click(reschedule, "Confirm")
        assertTrue(AppDriver.waitFor { sheet<EditDeliveryFragment>(host) == null })

        routes.navigateTo(EditDeliveryRoute(WEEK, "5001", EditDeliveryRoute.EntryPoint.MY_DELIVERIES))
        assertTrue(AppDriver.waitFor { sheet<EditDeliveryFragment>(host)?.let { root -> AppDriver.texts(root).any { it.startsWith(THURSDAY) } } == true })
        assertTrue(backend.requests().any { it.startsWith("PATCH /api/customers/me/subscriptions/5001/deliveries/$WEEK/delivery-option ") })
    }

    @Test
    fun `the box size sheet moves the week to the size picked in its dropdown`() {
        val host = openSheet(WEEK)
        assertTrue(AppDriver.waitFor { sheet<EditDeliveryFragment>(host)?.let { "Change box size" in AppDriver.texts(it) } == true })
        click(sheet<EditDeliveryFragment>(host)!!, "Change box size")
        // Anna's box of the week: 3 meals, in the size dropdown
        assertTrue(AppDriver.waitFor { sheet<EditDeliveryFragment>(host)?.let { AppDriver.texts(it).containsAll(listOf("Choose the size of this week's box.", "3", "Confirm")) } == true })

        // Its menu (a popup window, polled on every frame while open: frames wait for the clock meanwhile) offers the
        // family's boxes for two up to her 3 meals; the 2-meal box is then the week's box at the stand-in
        val resize = sheet<EditDeliveryFragment>(host)!!
        ShadowChoreographer.setPostFrameCallbackDelay(16)
        click(resize, "3")
        assertTrue(AppDriver.waitFor { AppDriver.popup()?.let { AppDriver.texts(it).containsAll(listOf("2", "3")) } == true })
        click(AppDriver.popup()!!, "2")
        assertTrue(AppDriver.waitFor { AppDriver.popup() == null && "2" in AppDriver.texts(resize) })
        ShadowChoreographer.setPostFrameCallbackDelay(0)
        click(resize, "Confirm")
        assertTrue(AppDriver.waitFor { sheet<EditDeliveryFragment>(host) == null })
        assertEquals("US-CBT-2-2-0", heldWeek()["productHandle"].asString)
    }

    @Test
    fun `a week past its cut-off offers nothing to change`() {
        val host = openSheet(SeedDates.week("2026-W51"))
        assertTrue(AppDriver.waitFor { sheet<EditDeliveryFragment>(host)?.let { "This delivery can no longer be changed." in AppDriver.texts(it) } == true })
    }

    private fun openSheet(week: String): FragmentActivity {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val app = RuntimeEnvironment.getApplication()
        val host = AppDriver.follow(ShopActivity.createIntent(app)) as FragmentActivity
        EntryPointAccessors.fromApplication(app, FinishPasswordlessLoginNavigator.NavigatorEntryPoint::class.java).routeCoordinator()
            .navigateTo(EditDeliveryRoute(week, "5001", EditDeliveryRoute.EntryPoint.MY_DELIVERIES))
        return host
    }

    /** Anna's week as the stand-in holds it, read from its endpoint with the app's token. */
    private fun heldWeek(): JsonObject {
        val token = backend.requests().last { " token=" in it }.substringAfter(" token=")
        val request = Request.Builder().url("${backend.baseUrl()}api/customers/me/subscriptions/5001/deliveries/$WEEK").header("Authorization", "Bearer $token").build()
        return JsonParser.parseString(OkHttpClient().newCall(request).execute().body!!.string()).asJsonObject
    }

    private inline fun <reified T : DialogFragment> sheet(activity: FragmentActivity): View? =
        AppDriver.fragments(activity).filterIsInstance<T>().lastOrNull()?.dialog?.window?.decorView

    private fun SemanticsNode.description(): String? = config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull()

    private fun click(root: View, text: String) =
        clickNode(root, AppDriver.showsText(text))
}
