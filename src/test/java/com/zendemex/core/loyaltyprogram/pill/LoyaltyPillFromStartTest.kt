package com.zendemex.core.loyaltyprogram.pill

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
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
 * coming weeks tell which box unlocks her next level or gift (her enrollment's progress against the program's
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

    private val weeks = listOf("2026-W51", "2026-W52", "2027-W01", "2027-W02", "2027-W03", "2027-W04").map(SeedDates::week)

    /** Each test's app starts as a new process: its startup initializers run again. */
    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun theHomePillTellsWhichComingBoxUnlocksTheNextMilestone() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val host = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        host.setContent {
            Column {
                weeks.forEach { week ->
                    DefaultLoyaltyPillComposableProvider().ProvideLoyaltyPill(
                        RectangleShape, Modifier, LoyaltyPillParams(WeekId(week, "5001"), isAnimated = false, source = Source.HOME),
                    )
                }
            }
        }
        val pills = listOf("This box unlocks your next level", "This box unlocks a gift")
        assertTrue(AppDriver.waitFor { AppDriver.texts(host.window.decorView).any { it in pills } })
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
