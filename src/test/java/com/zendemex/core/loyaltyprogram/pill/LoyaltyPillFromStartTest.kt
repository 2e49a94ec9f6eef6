package com.zendemex.core.loyaltyprogram.pill

import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import com.google.gson.JsonObject
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyFreeShippingPillParams
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyPillParams
import com.zendemex.core.loyaltyprogram.pill.api.Source
import com.zendemex.core.loyaltyprogram.pill.ui.view.DefaultLoyaltyFreeShippingPillInMealSelectionComposableProvider
import com.zendemex.core.loyaltyprogram.pill.ui.view.DefaultLoyaltyPillComposableProvider
import com.zendemex.food.analytics.Screen
import com.zendemex.food.menu.api.WeekId
import com.zendemex.features.onboarding.presentation.OnboardingActivity
import com.zendemex.features.passwordlesslogin.finish.FinishPasswordlessLoginNavigator
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import dagger.hilt.android.EntryPointAccessors
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The loyalty pills as the home cards and meal selection show them, for signed-in customers of the stand-in: Anna's
 * first open week tells that its box unlocks a gift (her enrollment's progress, 7 boxes, against the program's
 * milestones); Ben, who can still join the program (its pre opt-in call to action is the variation), gets the
 * free-shipping pill. The cards and meal selection are not in the build yet, so the
 * pills are shown in a Hilt activity of the build with the view models Hilt gives them.
 */
@RunWith(RobolectricTestRunner::class)
class LoyaltyPillFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.start { seed ->
                seed.getAsJsonArray("customers")[0].asJsonObject.addProperty("boxesReceived", 7)
                seed.getAsJsonObject("configurations").entrySet().forEach { (_, config) ->
                    config.asJsonObject.getAsJsonObject("features")
                        .add("loyalty_program_pill_in_home", JsonObject().apply { addProperty("enabled", true) })
                }
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /** Each test's app starts as a new process: its startup initializers run again. */
    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun theHomePillTellsThatTheNextBoxUnlocksAGift() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val host = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // 7 boxes counted: the first open week's box is the 8th, which unlocks the program's gift
        host.setContent {
            DefaultLoyaltyPillComposableProvider().ProvideLoyaltyPill(
                RectangleShape, Modifier, LoyaltyPillParams(WeekId(SeedDates.week("2026-W52"), "5001"), isAnimated = false, source = Source.HOME),
            )
        }
        assertTrue(AppDriver.waitFor { "This box unlocks a gift" in AppDriver.texts(host.window.decorView) })
    }

    @Test
    fun theFreeShippingPillOffersTheProgramToACustomerWhoCanJoin() {
        AppDriver.signIn("ben.okafor@example.com", "CookWithBen22")
        val host = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val routeCoordinator = EntryPointAccessors.fromApplication(
            host.application, FinishPasswordlessLoginNavigator.NavigatorEntryPoint::class.java,
        ).routeCoordinator()
        host.setContent {
            DefaultLoyaltyFreeShippingPillInMealSelectionComposableProvider(routeCoordinator).ProvideLoyaltyFreeShippingPillInMealSelection(
                Modifier, LoyaltyFreeShippingPillParams(WeekId(SeedDates.week("2026-W52"), ""), Screen.EDIT_MEALS_SELECTION),
            )
        }
        assertTrue(AppDriver.waitFor { "Join ZendeMex Plus for free shipping" in AppDriver.texts(host.window.decorView) })
    }
}
