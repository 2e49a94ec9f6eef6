package com.zendemex.food.saveselection

import com.zendemex.core.food.presaveverification.PreSaveResult
import com.zendemex.core.food.presaveverification.trigger.AgeVerifiedTrigger
import com.zendemex.core.food.presaveverification.trigger.StartTrigger
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.food.mealselection.FoodEngine
import com.zendemex.food.mealselection.domain.MealSelector.Action
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.saveselection.api.domain.usecase.SaveMealSelectionUseCaseParams
import com.zendemex.stubs.backend.SeedDates
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * The checks before a save and the save command over the stand-in: an unchanged week needs no save, a selection
 * with an age-restricted add-on asks for the customer's age first, and the save command leaves the stand-in holding
 * the week's meals, add-ons and add-on subscription, which the next menu read returns.
 */
@RunWith(RobolectricTestRunner::class)
class SaveSelectionTest {

    private val engine = FoodEngine(ageRestrictedTags = listOf("alcohol"))
    private val sub = engine.subscriptionId
    private val week = SeedDates.week("2027-W01")

    @After
    fun stop() = engine.backend.stop()

    @Test
    fun `pre-save checks tell an unchanged week and an age-restricted add-on apart`() {
        engine.open(week)
        assertEquals(PreSaveResult.DoneNoChanges, preSave(StartTrigger(week, sub)))
        engine.perform(Action.AddCourse("r-101", week, sub))
        assertEquals(PreSaveResult.Done, preSave(StartTrigger(week, sub)))
        engine.perform(Action.ConfirmAddAddon("a-205", week, sub))
        assertEquals(PreSaveResult.ShowAgeVerification, preSave(StartTrigger(week, sub)))
        assertEquals(PreSaveResult.Done, preSave(AgeVerifiedTrigger(week, sub)))
    }

    @Test
    fun `saving sends the selection and the add-on subscription to the stand-in`() {
        engine.open(week)
        engine.perform(Action.AddCourse("r-102", week, sub))
        engine.perform(Action.AddCourse("r-104", week, sub))
        engine.perform(Action.UnSubscribeAddon("a-204", week, sub))
        engine.perform(Action.AddAddon("a-203", week, sub))
        engine.saveMealSelectionUseCase.execute(SaveMealSelectionUseCaseParams(WeekId(week, sub))).timeout(20, TimeUnit.SECONDS).blockingAwait()

        assertEquals(mapOf("r-102" to 1L, "r-104" to 1L, "a-203" to 1L), engine.storedQuantities(week))
        // The juice subscription ended, so the next week no longer holds it either.
        assertEquals(emptyMap<String, Long>(), engine.storedQuantities(SeedDates.week("2027-W02")))

        engine.perform(Action.SubscribeToAddon("a-204", week, sub, quantity = 2, prevQuantity = 0))
        engine.saveMealSelectionUseCase.execute(SaveMealSelectionUseCaseParams(WeekId(week, sub))).timeout(20, TimeUnit.SECONDS).blockingAwait()
        assertEquals(mapOf("a-204" to 2L), engine.storedQuantities(SeedDates.week("2027-W02")))
    }

    @Test
    fun `a read of the selected courses held across a save matches them to the menu fetched anew`() {
        engine.open(week)
        val selected = engine.getSelectedRecipes.observe(GetSelectedRecipesUseCase.Params(WeekId(week, sub))).test()
        engine.perform(Action.AddCourse("r-101", week, sub))
        engine.saveMealSelectionUseCase.execute(SaveMealSelectionUseCaseParams(WeekId(week, sub))).timeout(20, TimeUnit.SECONDS).blockingAwait()

        // The menu fetched anew after the save holds r-101 as saved; the first menu read did not.
        assertEquals(1, selected.values().last().selectedCourses.single().course.selection.quantity)
    }

    @Test
    fun `with the save lock on, a save whose box change is refused leaves the next save free to run`() {
        val locked = FoodEngine(flagsOn = setOf("android_save_lock", "android_seamless_one_off"))
        try {
            // 2027-W02 is blocked: the stand-in takes its two meals but refuses the smaller box the save asks for.
            val blocked = SeedDates.week("2027-W02")
            locked.open(blocked)
            locked.perform(Action.AddCourse("r-101", blocked, sub))
            locked.perform(Action.AddCourse("r-102", blocked, sub))
            locked.saveMealSelectionUseCase.execute(SaveMealSelectionUseCaseParams(WeekId(blocked, sub), CompositeDisposable()))
                .timeout(20, TimeUnit.SECONDS).blockingAwait()

            locked.open(week)
            locked.perform(Action.AddCourse("r-103", week, sub))
            locked.saveMealSelectionUseCase.execute(SaveMealSelectionUseCaseParams(WeekId(week, sub), CompositeDisposable()))
                .timeout(20, TimeUnit.SECONDS).blockingAwait()
            assertEquals(1L, locked.storedQuantities(week)["r-103"])
        } finally {
            locked.backend.stop()
        }
    }

    private fun preSave(trigger: com.zendemex.core.food.presaveverification.trigger.Trigger) =
        engine.preSaveProcessor(trigger).timeout(20, TimeUnit.SECONDS).blockingGet()
}
