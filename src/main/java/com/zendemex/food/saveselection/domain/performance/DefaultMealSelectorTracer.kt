/*
 * Records performance traces around a meal selector action and the save it may trigger.
 * onStartAction opens the action trace and remembers the action name, and onStartSaving opens a
 * second save-action trace tagged with that name and marks the first trace as saved.
 * onActionProcessed writes the result into whichever traces are open, stops them and resets the
 * name. The action name and start time are mutable fields shared by these calls, so they expect
 * this order for one action at a time.
 */
package com.zendemex.food.saveselection.domain.performance

import com.zendemex.core.food.store.api.domain.StorefrontFeatureStateProvider
import com.zendemex.food.analytics.provider.ScreenSourceProvider
import com.zendemex.food.saveselection.api.domain.performance.MealSelectorTracer
import com.zendemex.food.saveselection.domain.performance.trace.MealSelectorSaveActionTraceFlow
import com.zendemex.food.saveselection.domain.performance.trace.MealSelectorTraceFlow
import com.zendemex.performance.Tracer
import java.util.Locale
import timber.log.Timber

class DefaultMealSelectorTracer(
    private val screenSourceProvider: ScreenSourceProvider,
    private val tracer: Tracer,
    private val storefrontEnabledProvider: StorefrontFeatureStateProvider
) : MealSelectorTracer {

    /**
     * Lowercased name of the current action, copied into the save trace and the log lines; it goes
     * back to the placeholder after each result.
     */
    private var action: String = "uninitialized"
    private var startTime: Long = 0

    /**
     * Evaluated once on first use, so later changes reported by the provider are not seen by this
     * instance.
     */
    private val storefrontEnabled by lazy { storefrontEnabledProvider.isEnabled() }

    override fun onStartAction(action: MealSelectorTracer.Action) {
        startTimer()
        val flow = MealSelectorTraceFlow()

        tracer.startTraceFlow(flow)
        flow.setScreenSource(screenSourceProvider.screenSource().label)
        flow.setAction(action.name.lowercase(Locale.ROOT))
        flow.setStorefrontEnabled(storefrontEnabled)
        flow.setSaved(false)

        this.action = action.name.lowercase(Locale.ROOT)
    }

    override fun onStartSaving() {
        log("START_SAVING")
        val flow = MealSelectorSaveActionTraceFlow()

        tracer.startTraceFlow(flow)
        flow.setScreenSource(screenSourceProvider.screenSource().label)
        flow.setStorefrontEnabled(storefrontEnabled)
        flow.setAction(action)

        // If no action trace is open, the safe call skips marking it as saved.
        tracer.getTraceFlow(MealSelectorTraceFlow::class)?.setSaved(true)
    }

    override fun onActionProcessed(result: MealSelectorTracer.Result) {
        log("RESULT")
        stopAutoSaveMenuMealSelectorTraceFlow(result)
        stopMealSelectorSaveActionTracer(result)
        this.action = "uninitialized"
    }

    private fun stopMealSelectorSaveActionTracer(result: MealSelectorTracer.Result) {
        // Returns early when no save trace is open, for example when an action never reached
        // onStartSaving.
        val flow = tracer.getTraceFlow(MealSelectorSaveActionTraceFlow::class) ?: return

        flow.setResult(result.name.lowercase(Locale.ROOT))
        tracer.stopTraceFlow(MealSelectorSaveActionTraceFlow::class)
    }

    private fun stopAutoSaveMenuMealSelectorTraceFlow(result: MealSelectorTracer.Result) {
        val flow = tracer.getTraceFlow(MealSelectorTraceFlow::class) ?: return

        flow.setResult(result.name.lowercase(Locale.ROOT))
        tracer.stopTraceFlow(MealSelectorTraceFlow::class)
    }

    private fun startTimer() {
        startTime = System.currentTimeMillis()
        log("START")
    }

    private fun log(event: String) {
        Timber.tag("MEAL_SELECTOR")
            .d("[MEAL_SELECTION_TRACE][action: $action][event: $event] ${System.currentTimeMillis() - startTime}ms")
    }
}
