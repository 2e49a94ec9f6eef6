/*
 * Drives the save-selection UI and internal reducers directly, with no screen. The run helper
 * feeds one event to a reducer component, applies each state update to a local BrowseState and
 * collects emitted commands through an OperationsBuilder. The first test chains the two reducers:
 * the progress state left by the UI reducer's confirm click is the input the internal reducer's
 * success result is checked against. The second test starts from a copy of EMPTY with progress
 * switched on.
 */
package com.zendemex.features.browsebycategories

import com.zendemex.core.food.presaveverification.trigger.BoxDowngradeConfirmedTrigger
import com.zendemex.core.food.presaveverification.trigger.StartTrigger
import com.zendemex.design.component.feedbackbar.ZestFeedbackBarStyle
import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseCommand
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseEvent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.saveselection.model.SaveSelectionCommand.SaveSelectedMeals
import com.zendemex.features.browsebycategories.ui.feature.saveselection.model.SaveSelectionInternalEvent.SaveSelectionResult
import com.zendemex.features.browsebycategories.ui.feature.saveselection.model.SaveSelectionUiEvent
import com.zendemex.features.browsebycategories.ui.feature.saveselection.reducer.SaveMealSelectionInternalReducer
import com.zendemex.features.browsebycategories.ui.feature.saveselection.reducer.SaveMealSelectionUiReducer
import com.zendemex.features.browsebycategories.ui.shared.feedbackbar.model.FeedbackBarUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.BrowseByCategoriesRoute.BrowseCategoryResult
import com.zendemex.support.tea.dslreducer.OperationsBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Confirming a browse screen's order: the save starts from the step's trigger while the progress shows, and its
 * outcome either closes the screen with the week's result or keeps it open with an error bar.
 */
class BrowseSaveSelectionRulesTest {

    /**
     * Shared by the first test's checks: its two constructor values are expected to come back
     * unchanged in both triggers and in the MealChoiceDone result.
     */
    private val week = WeekId("2026-W52", "5001")

    @Test
    fun `confirming saves from the step's trigger and a saved selection closes with the week's result`() {
        // A ConfirmOrderClick with no step given must yield StartTrigger. Progress is on as soon
        // as the click is reduced, before any save result exists.
        val (saving, commands) = SaveMealSelectionUiReducer().run(SaveSelectionUiEvent.ConfirmOrderClick(week), BrowseState.EMPTY)
        assertTrue(saving.showProgress)
        assertEquals(listOf(SaveSelectedMeals(StartTrigger("2026-W52", "5001"))), commands)
        // Confirming from the cross-selling page counts as the box downgrade already accepted.
        val crossSelling = SaveSelectionUiEvent.ConfirmOrderClick(week, SaveSelectionUiEvent.Step.CrossSelling)
        assertEquals(listOf(SaveSelectedMeals(BoxDowngradeConfirmedTrigger("2026-W52", "5001"))), SaveMealSelectionUiReducer().run(crossSelling, BrowseState.EMPTY).second)

        // Starts from the state with progress on, so the false check below shows that the success
        // branch itself clears it.
        val (saved, _) = SaveMealSelectionInternalReducer().run(SaveSelectionResult.Success(week), saving)
        assertFalse(saved.showProgress)
        assertTrue(saved.shouldExit)
        assertEquals(BrowseCategoryResult.MealChoiceDone("2026-W52", "5001"), saved.result)
    }

    @Test
    fun `a failed save keeps the screen open with the error bar`() {
        val bar = FeedbackBarUiModel.Notification(ZestFeedbackBarStyle.Error, "An error has occurred")
        // Progress is set beforehand so that the false check below shows the error branch turned
        // it off.
        val saving = BrowseState.EMPTY.copy(showProgress = true)

        val (failed, _) = SaveMealSelectionInternalReducer().run(SaveSelectionResult.Error(bar), saving)

        assertFalse(failed.showProgress)
        assertFalse(failed.shouldExit)
        assertEquals(bar, failed.feedbackBarUiModel)
    }

    /**
     * An extension over any reducer component, so both reducers share one harness. E and C tie the
     * event type to the commands that reducer may emit.
     */
    private fun <E : BrowseEvent, C : BrowseCommand> BrowseCategoryReducerComponent<E, C>.run(
        event: E,
        initial: BrowseState,
    ): Pair<BrowseState, List<C>> {
        var state = initial
        val commands = OperationsBuilder<C>()
        // The getter reads the var on every call, so reads after an update see the new state. Each
        // update replaces the var with the lambda applied to it. Every command block runs against
        // the one builder.
        reduce(event, { state }, { update -> state = state.update() }, { block -> commands.block() })
        // Commands are built only after reduce has returned.
        return state to commands.build()
    }
}
