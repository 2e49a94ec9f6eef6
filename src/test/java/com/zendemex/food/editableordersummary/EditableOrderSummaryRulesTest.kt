/*
 * Drives the order summary's reducer, effect handler and meal selector middleware against a
 * FoodEngine, and checks the intents and effects they produce. The reducer turns a Load intent
 * into state that carries the launcher step. The effect handler reads that state to choose what
 * closing does. The middleware passes the summary's quantity change to the engine's meal selector
 * and answers with follow-up intents. JUnit builds a new instance for each test method, so each
 * test gets its own engine and backend, and stop() ends them after the test.
 */
package com.zendemex.food.editableordersummary

import com.zendemex.domain.menu.di.MenuDomainModule
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.editableordersummary.domain.model.AnalyticsEvent
import com.zendemex.food.editableordersummary.ui.EditableOrderSummaryEffectHandler
import com.zendemex.food.editableordersummary.ui.mapper.ErrorFeedbackUiModelMapper
import com.zendemex.food.editableordersummary.ui.middleware.IntentAnalyticsMapper
import com.zendemex.food.editableordersummary.ui.middleware.MealSelectorActionFactory
import com.zendemex.food.editableordersummary.ui.middleware.MealSelectorMiddleware
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryEffect
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState
import com.zendemex.food.editableordersummary.ui.reducer.EditableOrderSummaryReducer
import com.zendemex.food.mealselection.FoodEngine
import com.zendemex.food.mealselection.domain.MealSelector.Action
import com.zendemex.food.menu.api.WeekId
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.EditableOrderSummaryLauncherStep
import com.zendemex.stubs.backend.SeedDates
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The order summary's rules: a quantity changed there changes the week's selection in the meal selection engine and
 * is tracked; closing hides the summary, or starts the discard flow when it was opened from the menu, or opens
 * browsing when the summary asked for it.
 */
@RunWith(RobolectricTestRunner::class)
class EditableOrderSummaryRulesTest {

    /**
     * Every use case below reads from this engine, so the selection changed through the middleware
     * is the one the test reads back.
     */
    private val engine = FoodEngine()
    private val week = SeedDates.week("2027-W01")
    /**
     * Pairs the seeded week with the engine's subscription. Both the Load intent and the
     * selected-recipes read use this id.
     */
    private val weekId = WeekId(week, engine.subscriptionId)
    /**
     * The reducer is called as a function of (state, intent) and returns the next state, starting
     * from EditableOrderSummaryState.empty.
     */
    private val reducer = EditableOrderSummaryReducer(StringProvider)
    /**
     * The effect handler is called as a function of (intent, state) and returns one effect, which
     * the second test compares directly.
     */
    private val effects = EditableOrderSummaryEffectHandler(ErrorFeedbackUiModelMapper(), StringProvider, IntentAnalyticsMapper())

    @After
    fun stop() = engine.backend.stop()

    @Test
    fun `a quantity changed in the summary changes the selection and is tracked`() {
        // Reads the week's menu first, so it is held before the selector reads the selection that
        // is paired with it.
        engine.open(week)
        // Puts r-101 in the box at quantity 1, so the increase through the summary below should
        // bring it to 2.
        engine.perform(Action.AddCourse("r-101", week, engine.subscriptionId))
        // Built on the engine's own meal selector and menu use case, so the action it sends
        // changes the same selection the test reads afterwards.
        val middleware = MealSelectorMiddleware(
            MenuDomainModule.provideCalculateAddonSelectionQuantityUseCase(engine.getMenuUseCase),
            MealSelectorActionFactory(),
            engine.mealSelector,
            object : AutoSaveFeatureFlagState {
                override fun isEnabled() = false
            }
        )
        // The state handed to the middleware, reduced from a Load intent with the storefront
        // launcher step.
        val state = reducer(EditableOrderSummaryState.empty, load(EditableOrderSummaryLauncherStep.STOREFRONT_CONFIRM))
        // Subscribes before the action so the selector's next published state is not missed.
        // cache() keeps that value for the blocking read below, and the empty handlers leave an
        // error to that later read.
        val result = engine.mealSelector.observeSelectionStateFor(week).firstOrError().cache().also { it.subscribe({}, {}) }

        // processIntent returns a stream of follow-up intents. toList().blockingGet() waits for
        // the stream to complete and collects them in order.
        val intents = middleware.processIntent(EditableOrderSummaryIntent.PerformMealSelection.IncreaseCourseQuantity("r-101"), state)
            .toList().blockingGet()

        // Waits up to 20 seconds for the selector to publish, so the selection read on the next
        // line already holds the change.
        result.timeout(20, TimeUnit.SECONDS).blockingGet()
        val selection = engine.getSelectedRecipes.observe(GetSelectedRecipesUseCase.Params(weekId)).blockingFirst()
        // Traced: 1 from the AddCourse above plus 1 from IncreaseCourseQuantity gives 2. single
        // fails if r-101 appears more than once or not at all.
        assertEquals(2, selection.selectedCourses.single { it.course.recipe.id == "r-101" }.quantity)
        // The order counts: the tracking intent comes first, then OpenBrowseByCategories.
        assertEquals(
            listOf(
                EditableOrderSummaryIntent.TrackAnalyticEvents(AnalyticsEvent.IncreaseCourseQuantity("r-101")),
                EditableOrderSummaryIntent.OpenBrowseByCategories
            ),
            intents
        )
    }

    @Test
    fun `closing hides the summary, starts the discard flow from the menu, or opens browsing when asked`() {
        // fromStore and fromMenu differ only in the launcher step passed to Load.
        val fromStore = reducer(EditableOrderSummaryState.empty, load(EditableOrderSummaryLauncherStep.STOREFRONT_CONFIRM))
        val fromMenu = reducer(EditableOrderSummaryState.empty, load(EditableOrderSummaryLauncherStep.MENU_VIEW_MVI))
        // browsing is the menu-launched state after the reducer handles OpenBrowseByCategories.
        val browsing = reducer(fromMenu, EditableOrderSummaryIntent.OpenBrowseByCategories)

        // The same CloseBasket intent gives three different effects, chosen only by the state it
        // is paired with.
        assertEquals(EditableOrderSummaryEffect.HideBasket, effects(EditableOrderSummaryIntent.CloseBasket, fromStore))
        assertEquals(EditableOrderSummaryEffect.StartDiscardFlow, effects(EditableOrderSummaryIntent.CloseBasket, fromMenu))
        assertEquals(
            EditableOrderSummaryEffect.OpenBrowseByCategoriesAndHideBasket,
            effects(EditableOrderSummaryIntent.CloseBasket, browsing)
        )
    }

    /**
     * Builds the Load intent for this test's weekId with the given launcher step.
     */
    private fun load(step: EditableOrderSummaryLauncherStep) = EditableOrderSummaryIntent.InitialData.Load(weekId, step)
}
