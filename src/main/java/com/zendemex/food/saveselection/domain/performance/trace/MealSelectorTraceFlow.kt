/*
 * Names the trace covering a whole meal selector action. Each setter writes one string attribute
 * onto the trace and is skipped while the trace is null, with booleans stored as their text.
 */
package com.zendemex.food.saveselection.domain.performance.trace

import com.zendemex.performance.flow.TraceFlow

class MealSelectorTraceFlow : TraceFlow(traceName = "meal_selector_action") {

    fun setScreenSource(screenSource: String) {
        trace?.putAttribute("screen_source", screenSource)
    }

    fun setAction(action: String) {
        trace?.putAttribute("action", action)
    }

    fun setResult(result: String) {
        trace?.putAttribute("result", result)
    }

    fun setSaved(saved: Boolean) {
        trace?.putAttribute("save_request_executed", saved.toString())
    }

    fun setStorefrontEnabled(enabled: Boolean) {
        trace?.putAttribute("storefront_enabled", enabled.toString())
    }

    private companion object
}
