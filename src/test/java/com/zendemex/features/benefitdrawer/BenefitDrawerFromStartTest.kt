package com.zendemex.features.benefitdrawer

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import com.zendemex.features.passwordlesslogin.finish.FinishPasswordlessLoginNavigator
import com.zendemex.route.BenefitDrawerInDeliveriesRoute
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import dagger.hilt.android.EntryPointAccessors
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
 * The benefits drawer of a delivery week, opened through its route (as the deliveries open it) once
 * signed in from the app's start (Anna's subscription 5001, over the gifts and discounts screen): it lists the week's discounts from the wallet stand-in, the applied
 * WELCOME20 and the rewards discount that can take its place, and choosing the latter swaps them there.
 */
@RunWith(RobolectricTestRunner::class)
class BenefitDrawerFromStartTest {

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

    @Before
    fun animationsOff() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    private fun drawer(activity: Activity): View? =
        AppDriver.fragments(activity).filterIsInstance<DialogFragment>().lastOrNull()?.dialog?.window?.decorView

    /** The drawer's choice buttons, selected or not, in the wallet's order. */
    private fun choices(root: View) = AppDriver.nodes(root).mapNotNull { it.config.getOrNull(SemanticsProperties.Selected)?.let { s -> it to s } }

    @Test
    fun `the drawer lists the week's discounts and choosing the rewards discount swaps it in`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val app = RuntimeEnvironment.getApplication()
        val host = AppDriver.follow(
            Intent().setClassName(app, "com.zendemex.features.giftsanddiscounts.ui.GiftAndDiscountActivity"),
        )
        EntryPointAccessors.fromApplication(app, FinishPasswordlessLoginNavigator.NavigatorEntryPoint::class.java)
            .routeCoordinator()
            .navigateTo(BenefitDrawerInDeliveriesRoute(weekId = SeedDates.week("2026-W52"), subscriptionId = "5001"))
        AppDriver.idle()

        assertTrue(AppDriver.waitFor { drawer(host)?.let { "Choose the discount for this delivery" in AppDriver.texts(it) } == true })
        val root = drawer(host)!!
        val shown = AppDriver.texts(root)
        assertTrue(shown.toString(), "Your benefits this week" in shown && "20% off" in shown && "15% off" in shown)
        assertEquals(listOf(true, false), choices(root).map { it.second })

        choices(root)[1].first.config[SemanticsActions.OnClick].action?.invoke()
        AppDriver.idle()

        assertTrue(AppDriver.waitFor { backend.requests().any { it.startsWith("POST /api/customers/me/wallet/selections") } })
        assertTrue(AppDriver.waitFor { choices(drawer(host) ?: root).map { it.second } == listOf(false, true) })
    }
}
