/*
 * Updates the plan settings state for load intents and stored ids, and returns the old state
 * unchanged for every other intent.
 */
package com.zendemex.features.plansettings.presentation

import com.zendemex.support.mvi.Reducer
import javax.inject.Inject

/**
 * Keeps the ids the page stores and the page's loading state.
 */
class PlanSettingsReducer @Inject constructor() : Reducer<PlanSettingsState, PlanSettingsIntents> {
    override fun invoke(old: PlanSettingsState, intent: PlanSettingsIntents): PlanSettingsState = when (intent) {
        // A new load or page start clears the previous error, so the error text hides while the
        // page loads again.
        PlanSettingsIntents.LoadPage, PlanSettingsIntents.OnPageLoadStart -> old.copy(isLoading = true, hasError = false)
        PlanSettingsIntents.OnPageLoadEnd -> old.copy(isLoading = false)
        // Stopping the spinner here means the error text shows alone.
        PlanSettingsIntents.OnPageLoadError -> old.copy(isLoading = false, hasError = true)
        is PlanSettingsIntents.Error -> old.copy(isLoading = false)
        is PlanSettingsIntents.StoreSubscriptionId -> old.copy(subscriptionId = intent.subscriptionId)
        is PlanSettingsIntents.StoreWeekId -> old.copy(weekId = intent.weekId)
        else -> old
    }
}
