package com.zendemex.features.reactivationhome

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zendemex.features.onboarding.R
import com.zendemex.features.onboarding.presentation.OnboardingActivity
import com.zendemex.navigation.Screen
import com.zendemex.route.screen.ReactivationHomeScreen
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The home tab of a customer whose subscription is cancelled (the stand-in's Clara): her cancelled plan with its price
 * and the reactivation tips from the stand-in; a voucher typed into the voucher sheet is checked by the stand-in and
 * prices the plan from then on. A customer with an active plan (Anna) has no plan to reactivate: the stand-in answers
 * 404 and the home shows its retryable error. The main shell is not in the build yet, so the tab's fragment comes from
 * the app's FragmentProvider into a Hilt activity of the build.
 */
@RunWith(RobolectricTestRunner::class)
class ReactivationHomeFromStartTest {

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

    private fun open(screen: Screen): OnboardingActivity {
        val host = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .replace(R.id.onboardingFragmentContainer, host.fragmentProvider.getFragment(screen))
            .commitNow()
        return host
    }

    private fun openReactivationHome() = open(ReactivationHomeScreen)

    /** Each test's app starts as a new process: its startup initializers run again. */
    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun cancelledCustomerSeesHerPlanAndAVoucherPricesIt() {
        AppDriver.signIn("clara.nowak@example.com", "BackForMore7")
        val host = openReactivationHome()
        val root = host.window.decorView
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Your Classic plan" in AppDriver.texts(root) })
        val texts = AppDriver.texts(root)
        assertTrue(texts.toString(), texts.containsAll(listOf("Welcome back, Clara", "3 meals a week for 2 people", "\$59.94 per week", "Did you know?")))

        // The voucher sheet: the stand-in checks the code, the app keeps it for the reactivation
        assertTrue(AppDriver.tap(host, "TAG_VOUCHER_LINK"))
        // The sheet opens on the activity the app has on screen
        fun voucherSheet() = (listOf(host) + AppDriver.started()).filterIsInstance<FragmentActivity>()
            .firstNotNullOfOrNull { it.supportFragmentManager.findFragmentByTag("ReactivationNativeVoucherFragment") as DialogFragment? }
        assertTrue(AppDriver.waitFor { voucherSheet() != null })
        val sheet = voucherSheet()!!
        val sheetRoot = sheet.requireDialog().window!!.decorView
        assertTrue(AppDriver.texts(sheetRoot).toString(), AppDriver.waitFor { "Add a voucher" in AppDriver.texts(sheetRoot) })
        AppDriver.type(host, "reactivationNativeVoucherInputFieldTag", "COMEBACK20", sheetRoot)
        assertTrue(AppDriver.tap(host, "reactivationNativeVoucherButtonBottomSheetTag", sheetRoot))
        assertTrue(AppDriver.waitFor { voucherSheet() == null })
        assertTrue(backend.requests().any { it.startsWith("GET /api/reactivation/subscriptions/5003/vouchers/COMEBACK20") })

        // The same home, priced again with the kept voucher: 20% off the box
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "\$47.96" in AppDriver.texts(root) })
        assertTrue(AppDriver.texts(root).contains("Voucher COMEBACK20 is applied to your reactivation"))
    }

    @Test
    fun customerWithAnActivePlanGetsTheRetryableError() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val root = openReactivationHome().window.decorView
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "We couldn't load your plan. Please try again." in AppDriver.texts(root) })
        assertTrue("Try again" in AppDriver.texts(root))
    }
}
