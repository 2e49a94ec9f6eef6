/*
 * Names the trace for the save request of a meal selector action. Each setter stores one string
 * attribute on the underlying trace and does nothing while that trace is null.
 */
package com.zendemex.food.saveselection.domain.performance.trace

import com.zendemex.performance.flow.TraceFlow

class MealSelectorSaveActionTraceFlow : TraceFlow(traceName = "meal_selector_save_action") {

    fun setScreenSource(screenSource: String) {
        trace?.putAttribute("screen_source", screenSource)
    }

    fun setAction(action: String) {
        trace?.putAttribute("action", action)
    }

    fun setResult(result: String) {
        trace?.putAttribute("result", result)
    }

    fun setStorefrontEnabled(enabled: Boolean) {
        trace?.putAttribute("storefront_enabled", enabled.toString())
    }

    private companion object
}
