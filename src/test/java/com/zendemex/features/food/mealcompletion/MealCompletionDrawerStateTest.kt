package com.zendemex.features.food.mealcompletion

import com.zendemex.core.food.mealcompletion.api.MealCompletionState
import com.zendemex.features.food.mealcompletion.ui.DefaultMealCompletionDrawerFeature
import com.zendemex.food.savedpilll.DefaultMenuSelectionStatusComponent
import com.zendemex.food.savedpilll.api.domain.flag.SaveState
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The meal completion drawer's state as the editable menu reads it: a saved selection shows the
 * drawer of its week only and sets the week's save status back to idle; closing the drawer stores
 * it as dismissed, which a later reader sees without having watched.
 */
class MealCompletionDrawerStateTest {

    private val saveStatus = DefaultMenuSelectionStatusComponent()
    private val feature = DefaultMealCompletionDrawerFeature(saveStatus)

    @Test
    fun `a saved week shows its drawer, resets its save status and leaves other weeks alone`() {
        val week = feature.observe("2027-W02").test()
        val otherWeek = feature.observe("2027-W03").test()
        saveStatus.update(SaveState.SAVED, "2027-W02")

        feature.onSelectionSaved("2027-W02")

        week.assertValues(MealCompletionState.VISIBLE)
        otherWeek.assertNoValues()
        assertEquals(MealCompletionState.VISIBLE, feature.provide("2027-W02"))
        assertEquals(MealCompletionState.DISMISSED, feature.provide("2027-W03"))
        saveStatus.observe("2027-W02").test().assertValues(SaveState.IDLE)
    }

    @Test
    fun `a dismissed drawer reads as dismissed, and a new watcher ends the previous one`() {
        val first = feature.observe("2027-W02").test()
        feature.onSelectionSaved("2027-W02")
        val second = feature.observe("2027-W02").test()

        feature.update(MealCompletionState.DISMISSED, "2027-W02")

        first.assertValues(MealCompletionState.VISIBLE).assertComplete()
        second.assertValues(MealCompletionState.DISMISSED)
        assertEquals(MealCompletionState.DISMISSED, feature.provide("2027-W02"))
    }
}
