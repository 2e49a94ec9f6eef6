package com.zendemex.features.legacy.features.home

import android.app.NotificationManager
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonObject
import com.zendemex.core.payment.verification.PaymentUnskipVerificationActivity
import com.zendemex.features.cookbookreact.ui.SocialRecipeActivity
import com.zendemex.features.legacy.features.home.ui.screen.HomeFragment
import com.zendemex.features.legacy.features.ultimateunpause.ui.UltimateUnpauseBottomSheetDialogFragment
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.payment.ui.PaymentScreenActivity
import com.zendemex.start.AppDriver
import com.zendemex.start.StoreDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The native home tab of a signed-in customer with a subscription (the stand-in's Anna): the
 * home configuration's greeting and her upcoming weeks from the deliveries stand-in, on the home
 * tab that the main shell opens after her sign-in. Here Anna's default card is her expired one, so unskipping a
 * week asks for a payment method. The seed's Statsig gate `social_recipe_bridge_enabled` holds for her: her greeting
 * has the recipe-share icon.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class HomeFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.start { seed ->
                seed.getAsJsonArray("subscriptions").map { it as JsonObject }.first { it.get("id").asString == "5001" }
                    .getAsJsonObject("paymentToken").addProperty("id", "103")
                // Her first open week skipped, so that its card offers to unskip it
                seed.getAsJsonObject("deliveries").getAsJsonObject("subscriptions").getAsJsonObject("5001")
                    .getAsJsonArray("weeks").map { it as JsonObject }.first { it.get("id").asString == "2026-W52" }
                    .addProperty("status", "PAUSED")
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @After
    fun nextProcess() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppDriver.freshProcess()
    }

    private fun home(email: String, password: String): MainActivity {
        AppDriver.signIn(email, password)
        val main = AppDriver.started().filterIsInstance<MainActivity>().last()
        assertTrue(AppDriver.waitFor { AppDriver.fragments(main).any { it is HomeFragment && it.isVisible } })
        return main
    }

    @Test
    fun signedInCustomerSeesHerNextDeliveryWeek() {
        val main = home("anna.schmidt@example.com", "Meals4Anna!")
        val root = main.window.decorView
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Hello Anna" in AppDriver.texts(root) })
        // The week cards of her weeks from the current one on: 2026-W51 on its way, 2026-W52 upcoming
        val weekStatuses = listOf("On its way", "Delivered", "Shipping soon", "Upcoming")
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { AppDriver.texts(root).any { it in weekStatuses } })
        // The shell's React popup host stays out of sight
        assertTrue(AppDriver.texts(root).none { "FactorFormPopUpView" in it })
        // The seeded configuration's notification channels: the channel Marketing Cloud pushes post on exists
        val notifications = main.getSystemService(NotificationManager::class.java)!!
        assertTrue(AppDriver.waitFor { notifications.getNotificationChannel("notificationChannels.allNotifications") != null })
        // The wallet pill of her upcoming week: the WELCOME20 voucher
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { AppDriver.texts(root).any { "20% off meals" in it } })
    }

    @Test
    fun `unskipping a week with an expired card unskips it and asks for a payment method`() {
        val main = home("anna.schmidt@example.com", "Meals4Anna!")
        assertTrue(AppDriver.texts(main.window.decorView).toString(), AppDriver.waitFor { "Unskip" in AppDriver.texts(main.window.decorView) })
        val root = main.window.decorView
        if (!AppDriver.clickText(root, "Unskip")) AppDriver.clickNode(root, AppDriver.showsText("Unskip"))

        val verification = AppDriver.awaitStarted()
        assertEquals(PaymentUnskipVerificationActivity::class.java.name, verification?.component?.className)
        val week = SeedDates.week("2026-W52")
        assertTrue(AppDriver.waitFor { backend.requests().any { it.startsWith("PATCH /api/customers/me/subscriptions/5001/deliveries/$week/status") } })
        val screen = AppDriver.follow(verification!!)
        AppDriver.clickNode(screen.window.decorView, AppDriver.showsText("Update payment method"))
        assertEquals(PaymentScreenActivity::class.java.name, AppDriver.awaitStarted()?.component?.className)
    }

    @Test
    fun `the greeting's recipe-share icon opens the social recipe page`() {
        val main = home("anna.schmidt@example.com", "Meals4Anna!")
        val root = main.window.decorView
        fun clickables(node: SemanticsNode): List<SemanticsNode> =
            listOf(node).filter { SemanticsActions.OnClick in it.config } + node.children.flatMap(::clickables)
        // The greeting's clickable icons: the recipe share, then the bell
        fun icons() = AppDriver.nodes(root).firstOrNull(AppDriver.showsText("Hello Anna"))
            ?.let { generateSequence(it) { node -> node.parent }.last() }?.let(::clickables).orEmpty()
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { icons().size >= 2 })
        icons().let { it[it.size - 2] }.config[SemanticsActions.OnClick].action?.invoke()
        assertEquals(SocialRecipeActivity::class.java.name, AppDriver.awaitStarted()?.component?.className)
    }

    @Test
    fun `Dana's skipped week past its cut-off shows the ultimate unpause banner, whose sheet orders it on Saturday with that slot's cut-off`() {
        val main = home("dana.weber@example.com", "Meals4Dana!")
        val root = main.window.decorView
        // The top banners are a pager's pages: hers follows the loyalty challenge's
        val pager = { AppDriver.nodes(root).first { n -> SemanticsActions.ScrollToIndex in n.config && generateSequence(n) { it.parent }.any { it.config.getOrNull(SemanticsProperties.TestTag) == "home_top_banners_pager" } } }
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor {
            runCatching { pager().config[SemanticsActions.ScrollToIndex].action?.invoke(1) }
            "Get your next box" in AppDriver.texts(root)
        })
        // She has had boxes delivered: no "getting started" banner of a new customer
        assertTrue(AppDriver.texts(root).toString(), "Getting started" !in AppDriver.texts(root))
        AppDriver.clickNode(root, AppDriver.showsText("Get your next box"))
        assertTrue(AppDriver.waitFor { AppDriver.fragments(main).any { it is UltimateUnpauseBottomSheetDialogFragment && it.isAdded } })

        // She orders the week on Saturday: it takes that slot's own cut-off (a day before), which the thanks names
        val sheet = AppDriver.fragments(main).filterIsInstance<UltimateUnpauseBottomSheetDialogFragment>().first().dialog!!.window!!.decorView
        val saturday = { AppDriver.texts(sheet).firstOrNull { it.startsWith("SAT") } }
        assertTrue(AppDriver.texts(sheet).toString(), AppDriver.waitFor { saturday()?.let { AppDriver.clickText(sheet, it) } == true })
        assertTrue(AppDriver.texts(sheet).toString(), AppDriver.waitFor { AppDriver.clickText(sheet, "Order now") })
        val cutOff = "Choose your meals by " + TestBackend.day("2026-12-18", "EEEE, MMM d")
        assertTrue(AppDriver.texts(sheet).toString(), AppDriver.waitFor { AppDriver.texts(sheet).any { cutOff in it } })
        // Until then its meals can be changed: its card's choose meals opens its storefront, where a swap is saved
        assertTrue(AppDriver.clickText(sheet, "Got it"))
        val week = SeedDates.week("2026-W51")
        StoreDriver.swapFromHomeCard(main, week)
        assertTrue(backend.requests().takeLast(10).toString(), AppDriver.waitFor { StoreDriver.heldMeals(backend, week, "5004")["Honey Soy Salmon"] == 1L })
    }
}
