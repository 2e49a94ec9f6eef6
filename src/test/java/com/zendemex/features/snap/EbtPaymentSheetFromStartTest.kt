package com.zendemex.features.snap

import android.content.Intent
import android.provider.Settings
import com.zendemex.features.passwordlesslogin.finish.FinishPasswordlessLoginNavigator
import com.zendemex.route.EbtPaymentsRoute
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import dagger.hilt.android.EntryPointAccessors
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * The SNAP/EBT payment sheet, opened through its route (as the cart's order summary opens it) once
 * signed in from the app's start: it shows, and as the ProcessOut stand-in takes no EBT payment,
 * the sheet tells the customer that the payment did not go through.
 */
@RunWith(RobolectricTestRunner::class)
class EbtPaymentSheetFromStartTest {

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
    fun `the EBT sheet opens from its route and tells that the EBT payment did not go through`() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val app = RuntimeEnvironment.getApplication()
        val host = AppDriver.follow(
            Intent().setClassName(app, "com.zendemex.features.giftsanddiscounts.ui.GiftAndDiscountActivity"),
        )
        EntryPointAccessors.fromApplication(app, FinishPasswordlessLoginNavigator.NavigatorEntryPoint::class.java)
            .routeCoordinator()
            .navigateTo(EbtPaymentsRoute)
        AppDriver.idle()

        assertTrue(AppDriver.waitFor { AppDriver.fragments(host).any { it.javaClass.simpleName == "EBTBottomSheetFragment" } })
        assertTrue(AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == "Your EBT card payment did not go through. Please try again or pay another way." })
    }
}
