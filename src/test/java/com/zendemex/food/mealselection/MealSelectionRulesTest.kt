/*
 * Checks the meal selector's refusals and confirmations by performing actions through a FoodEngine
 * built with "alcohol" as its age-restricted tag. It also checks the add-on quantity calculation
 * and the locked-add-on provider on their own, over the engine's menu data with edited add-ons.
 * Each perform call blocks until the selector publishes its state, so the steps of a test run
 * strictly in order and each one sees the selection the step before left. Every test gets its own
 * engine and backend.
 */
package com.zendemex.food.mealselection

import com.zendemex.core.food.menu.providers.DefaultLockedAddonProvider
import com.zendemex.core.food.menu.providers.api.LockedAddonProvider
import com.zendemex.core.food.menu.providers.api.MenuExtrasProvider
import com.zendemex.domain.menu.di.MenuDomainModule
import com.zendemex.domain.menu.model.QuantityOption
import com.zendemex.domain.menu.usecase.CalculateAddonSelectionQuantityUseCase
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.food.mealselection.domain.MealSelector.Action
import com.zendemex.food.mealselection.domain.SelectionState
import com.zendemex.food.mealselection.model.ActionType
import com.zendemex.food.mealselection.model.SelectedMeal
import com.zendemex.food.mealselection.model.SelectionError
import com.zendemex.food.mealselection.model.SelectionType
import com.zendemex.stubs.backend.SeedDates
import io.reactivex.rxjava3.core.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The meal selector's rules over the stand-in's menus (customer 5001, a box of 3 meals for 2): a full box, a
 * course's own limit, add-on limits, a locked add-on, sold-out items (refused when added, confirmed when removed)
 * and an age-restricted add-on.
 */
@RunWith(RobolectricTestRunner::class)
class MealSelectionRulesTest {

    /**
     * With "alcohol" restricted, the tests expect adding a-205 to ask for the customer's age
     * before it is added.
     */
    private val engine = FoodEngine(ageRestrictedTags = listOf("alcohol"))
    private val sub = engine.subscriptionId

    @After
    fun stop() = engine.backend.stop()

    @Test
    fun `a full box and a course's own limit refuse one meal more`() {
        val week = SeedDates.week("2027-W01")
        // The first add succeeds and reports a changed course quantity.
        assertTrue(engine.perform(Action.AddCourse("r-104", week, sub)) is SelectionState.Success.CourseQuantityChanged)
        // r-104 is refused a second portion while the box holds only one of its three meals, so
        // the refusal comes from the course's own limit, not the box.
        assertEquals(SelectionError.CourseLimit("r-104"), engine.perform(Action.IncreaseCourseQuantity("r-104", week, sub)).error())
        engine.perform(Action.AddCourse("r-101", week, sub))
        // Traced: r-104 at 1, r-101 added at 1 and then raised to 2, so 1 + 2 = 3 course meals
        // fill the box.
        val third = engine.perform(Action.IncreaseCourseQuantity("r-101", week, sub)) as SelectionState.Success
        assertEquals(3, third.list.filter { it.type == SelectedMeal.Type.Course }.sumOf { it.quantity })
        // A fourth meal is refused as a box limit, and the error names r-102, the course being
        // added.
        assertEquals(SelectionError.CourseBoxLimit("r-102"), engine.perform(Action.AddCourse("r-102", week, sub)).error())
    }

    @Test
    fun `add-ons stop at their own limit and ask for the customer's age when restricted`() {
        val week = SeedDates.week("2027-W01")
        // a-201 is added at 1 and raised to 2. The third request is refused, and the error carries
        // the limit, 2.
        engine.perform(Action.AddAddon("a-201", week, sub))
        engine.perform(Action.IncreaseAddonQuantity("a-201", week, sub, isStandalone = false))
        assertEquals(SelectionError.AddonLimit("a-201", 2), engine.perform(Action.IncreaseAddonQuantity("a-201", week, sub, false)).error())

        // The plain add of a-205 is refused until the age is confirmed. ConfirmAddAddon then adds
        // it at quantity 1.
        assertEquals(SelectionError.AgeVerificationRequired("a-205"), engine.perform(Action.AddAddon("a-205", week, sub)).error())
        val confirmed = engine.perform(Action.ConfirmAddAddon("a-205", week, sub)) as SelectionState.Success
        assertEquals(1, confirmed.list.single { it.recipeId == "a-205" }.quantity)
    }

    @Test
    fun `decreasing an add-on with quantity options 0, 2 and 4 from 2 goes to 0`() {
        val week = SeedDates.week("2027-W01")
        val menu = engine.getMenuUseCase.observe(GetMenuUseCase.Params(sub, week)).blockingFirst()
        // Every add-on of the real menu gets the quantity options 0, 2 and 4 in place of its own.
        val addons = menu.extras.addons.map { it.copy(quantityOptions = listOf(0, 2, 4).map { q -> QuantityOption(q, 599 * q, q) }) }
        // Ignores its params and always returns the edited menu, so the calculation below sees
        // only these options.
        val menus = object : GetMenuUseCase {
            override fun observe(params: GetMenuUseCase.Params) = Observable.just(menu.copy(extras = menu.extras.copy(addons = addons)))
        }
        // A decrease from 2 with options 0, 2 and 4 steps to the next option below 2, which is 0,
        // not 1.
        val decrease = CalculateAddonSelectionQuantityUseCase.Params(sub, week, "a-201", 2, SelectionType.DECREASE)
        assertEquals(0, MenuDomainModule.provideCalculateAddonSelectionQuantityUseCase(menus).get(decrease).blockingGet())
    }

    @Test
    fun `a locked add-on refuses only itself, not the other add-ons of the week`() {
        val week = SeedDates.week("2027-W01")
        val extras = engine.getMenuUseCase.observe(GetMenuUseCase.Params(sub, week)).blockingFirst().extras
        // Only a-202 is marked locked. Every other add-on's isLocked becomes false.
        val locked = extras.copy(addons = extras.addons.map { it.copy(isLocked = it.recipe.id == "a-202") })
        // The extras provider ignores the week id and forceFetch and always returns the edited
        // extras.
        val provider = DefaultLockedAddonProvider(object : MenuExtrasProvider {
            override fun observeExtras(weekId: String, forceFetch: Boolean) = Observable.just(locked)
        })
        // a-201 stays available even though another add-on in the same extras is locked.
        assertEquals(LockedAddonProvider.Result.Available, provider.get(week, "a-201").blockingGet())
        assertEquals(LockedAddonProvider.Result.LockedAddOn, provider.get(week, "a-202").blockingGet())
    }

    @Test
    fun `a sold-out meal cannot be added, and removing one asks first`() {
        // In the 2026-W53 menu r-103 is expected to be sold out, so the add is refused, with ADD
        // as the action type.
        val refused = engine.perform(Action.AddCourse("r-103", SeedDates.week("2026-W53"), sub)) as SelectionState.Error
        assertEquals(SelectionError.SoldOut.Course("r-103") to ActionType.ADD, refused.selectionError to refused.actionType)

        val week = SeedDates.week("2026-W52")
        // The first decrease of r-108 in 2026-W52 comes back as an Error with DECREASE_QUANTITY as
        // its type. The confirming action that follows then removes it from the list.
        val asked = engine.perform(Action.DecreaseCourseQuantity("r-108", week, sub)) as SelectionState.Error
        assertEquals(ActionType.DECREASE_QUANTITY, asked.actionType)
        val removed = engine.perform(Action.ConfirmDecreaseCourseQuantity("r-108", week, sub)) as SelectionState.Success
        assertTrue(removed.list.none { it.recipeId == "r-108" })
    }

    /**
     * Casts to Error, so a Success result fails the test with a ClassCastException instead of an
     * assertion message.
     */
    private fun SelectionState.error() = (this as SelectionState.Error).selectionError
}
