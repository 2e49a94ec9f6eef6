/*
 * Wires the cart info banner use case from the real DI module providers over FoodEngine and
 * records what it emits with an RxJava TestObserver. The minimum-courses lookup is set to one more
 * than the week's current count, so the banner starts below the minimum. The test then adds a
 * course, pushes save states through the shared status component and checks each new emission. A
 * second use case built with auto-save off must emit only None and complete.
 */
package com.zendemex.features.autosave.cart.infobanner

import com.zendemex.domain.menu.di.MenuDomainModule
import com.zendemex.features.autosave.cart.infobanner.di.CartInfoBannerModule
import com.zendemex.features.food.autosave.di.AutoSaveModule
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.autosave.cart.infobanner.api.domain.WasCartInfoBannerDisplayed
import com.zendemex.food.autosave.cart.infobanner.api.domain.model.CartInfoBannerInfo
import com.zendemex.food.mealselection.FoodEngine
import com.zendemex.food.mealselection.domain.MealSelector.Action
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.usecase.GetMinCoursesUseCase
import com.zendemex.food.savedpilll.api.domain.flag.SaveState
import com.zendemex.stubs.backend.SeedDates
import io.reactivex.rxjava3.core.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * The cart's info banner of a week over the meal selection engine and the stand-in's delivery: the meals still
 * missing to the minimum come first; once there, the week's cutoff, told as saved only for the first save.
 */
@RunWith(RobolectricTestRunner::class)
class CartInfoBannerInfoTest {

    private val engine = FoodEngine()
    private val week = WeekId(SeedDates.week("2027-W01"), engine.subscriptionId)

    @After
    fun stop() = engine.backend.stop()

    @Test
    fun `the banner asks for the missing meal, then tells the cutoff, as saved once`() {
        engine.open(week.id)
        val selectedCount = MenuDomainModule.provideGetSelectedCoursesCountUseCase(engine.getSelectedRecipes)
        // One more than the current count leaves exactly one meal missing: with 2 selected the
        // minimum is 3, hence AddMinimumMeal(1).
        val minimum = selectedCount.observe(week).blockingFirst() + 1
        val statuses = AutoSaveModule.provideMenuSelectionStatusComponent()
        // test() subscribes at once, so every emission from here on is recorded in order.
        val banner = CartInfoBannerModule.provideGetCartInfoBannerInfoUseCase(
            AutoSaveModule.provideBelowMinimumProvider(selectedCount, object : GetMinCoursesUseCase {
                override fun get(params: WeekId) = Single.just(minimum)
            }),
            engine.getDeliveryDate,
            autoSave(true),
            statuses,
            AutoSaveModule.provideCartInfoBannerStateUpdater() as WasCartInfoBannerDisplayed
        ).observe(week).test()
        // The cutoff is read from the same delivery date use case the banner uses, so the expected
        // values match.
        val cutoff = engine.getDeliveryDate.observe(
            com.zendemex.domain.delivery.GetDeliveryDateUseCase.Params(week.subscriptionId, week.id)
        ).blockingFirst().cutoffDate

        banner.awaitCount(1)
        assertEquals(CartInfoBannerInfo.AddMinimumMeal(1), banner.values().last())
        // Adding r-107 reaches the minimum, so the second emission switches to the cutoff date.
        engine.perform(Action.AddCourse("r-107", week.id, week.subscriptionId))
        banner.awaitCount(2)
        assertEquals(CartInfoBannerInfo.CutOffDateNormal(cutoff), banner.values().last())
        // Three updates give three emissions, five in all: the first SAVED shows CutOffDateSaved,
        // while SAVING and the second SAVED show the normal cutoff.
        statuses.update(SaveState.SAVED, week.id)
        statuses.update(SaveState.SAVING, week.id)
        statuses.update(SaveState.SAVED, week.id)
        banner.awaitCount(5)
        assertEquals(
            listOf(CartInfoBannerInfo.CutOffDateSaved(cutoff), CartInfoBannerInfo.CutOffDateNormal(cutoff), CartInfoBannerInfo.CutOffDateNormal(cutoff)),
            banner.values().drop(2)
        )
        banner.dispose()

        // With auto-save off the stream must complete within 5 seconds; otherwise timeout errors
        // and blockingGet throws. Its only item must be None.
        val off = CartInfoBannerModule.provideGetCartInfoBannerInfoUseCase(
            AutoSaveModule.provideBelowMinimumProvider(selectedCount, object : GetMinCoursesUseCase {
                override fun get(params: WeekId) = Single.just(minimum)
            }),
            engine.getDeliveryDate, autoSave(false), statuses, AutoSaveModule.provideCartInfoBannerStateUpdater() as WasCartInfoBannerDisplayed
        ).observe(week).timeout(5, TimeUnit.SECONDS).toList().blockingGet()
        assertEquals(listOf(CartInfoBannerInfo.None), off)
    }

    private fun autoSave(enabled: Boolean) = object : AutoSaveFeatureFlagState {
        override fun isEnabled() = enabled
    }
}
