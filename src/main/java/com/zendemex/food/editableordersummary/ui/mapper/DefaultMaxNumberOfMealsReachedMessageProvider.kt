/*
 * Supplies the max-meals message only while auto-save is on and the selected meal count equals the
 * maximum exactly. A count above the maximum also gets null.
 */
package com.zendemex.food.editableordersummary.ui.mapper

import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState

internal class DefaultMaxNumberOfMealsReachedMessageProvider(
    private val autoSaveFeatureFlagState: AutoSaveFeatureFlagState,
    private val stringProvider: (id: String) -> String,
) : MaxNumberOfMealsReachedMessageProvider {
    override fun get(input: MaxNumberOfMealsReachedMessageParams): String? = with(input) {
        if (autoSaveFeatureFlagState.isEnabled() && selectedNumberOfMeals == maxNumberOfMeals) {
            stringProvider("autoSave.eos.maxNumberOfMealsReached")
        } else {
            null
        }
    }
}
