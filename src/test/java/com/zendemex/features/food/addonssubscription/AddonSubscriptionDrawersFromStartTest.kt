package com.zendemex.features.food.addonssubscription

import android.provider.Settings
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zendemex.features.food.addonssubscription.skiporunsubscribe.ui.SkipOrUnsubscribeFragment
import com.zendemex.features.food.addonssubscription.subscribe.ui.SubscribeDrawerFragment
import com.zendemex.features.passwordlesslogin.finish.FinishPasswordlessLoginNavigator
import com.zendemex.features.shoplanding.ui.ShopActivity
import com.zendemex.navigation.Route
import com.zendemex.route.SkipOrUnsubscribeAddonSubscriptionRoute
import com.zendemex.route.SubscribeAddonRoute
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import dagger.hilt.android.EntryPointAccessors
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

/**
 * The add-on subscription drawers, signed in against the backend stand-in and opened by the app's route coordinator
 * over the shop as an add-on's subscription footer opens them: the subscribe drawer shows the add-on of the week's
 * menu and hands its quantity back; the skip-or-unsubscribe drawer of a subscribed add-on hands back an unsubscribe.
 */
@RunWith(RobolectricTestRunner::class)
class AddonSubscriptionDrawersFromStartTest {

    companion object {
        private val WEEK = SeedDates.week("2027-W01")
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

    private fun openOverShop(route: (FragmentActivity) -> Route): FragmentActivity {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val host = AppDriver.follow(ShopActivity.createIntent(RuntimeEnvironment.getApplication())) as FragmentActivity
        EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), FinishPasswordlessLoginNavigator.NavigatorEntryPoint::class.java)
            .routeCoordinator()
            .route(route(host), host)
        return host
    }

    private inline fun <reified T : DialogFragment> drawerOf(host: FragmentActivity) =
        requireNotNull(AppDriver.fragments(host).filterIsInstance<T>().last().dialog?.window?.decorView)

    /** Each test's app starts as a new process: its startup initializers run again. */
    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun `the subscribe drawer shows the add-on and hands back its quantity`() {
        var chosen: Int? = null
        val host = openOverShop {
            SubscribeAddonRoute("a-204", WEEK, "5001", "Recipe Overview", "storefront") { quantity, _ -> chosen = quantity }
        }
        assertTrue(AppDriver.fragments(host).toString(), AppDriver.waitFor { AppDriver.fragments(host).any { it is SubscribeDrawerFragment } })
        val root = drawerOf<SubscribeDrawerFragment>(host)
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor(60_000) { "Get it every week" in AppDriver.texts(root) })

        assertTrue(AppDriver.tap(host, "ZEST_BUTTON", root))
        assertTrue(AppDriver.waitFor { chosen != null })
        assertEquals(1, chosen)
    }

    @Test
    fun `the skip or unsubscribe drawer of a subscribed add-on hands back an unsubscribe`() {
        var unsubscribed = false
        val host = openOverShop {
            SkipOrUnsubscribeAddonSubscriptionRoute("a-204", WEEK, "5001", "Recipe Overview", "storefront", { unsubscribed = true }, {})
        }
        assertTrue(AppDriver.fragments(host).toString(), AppDriver.waitFor { AppDriver.fragments(host).any { it is SkipOrUnsubscribeFragment } })
        val root = drawerOf<SkipOrUnsubscribeFragment>(host)
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor(60_000) { "Change your subscription" in AppDriver.texts(root) })

        assertTrue(AppDriver.tap(host, "SKIP_OR_UNSUBSCRIBE_UNSUBSCRIBE", root))
        assertTrue(AppDriver.waitFor { unsubscribed })
    }
}
