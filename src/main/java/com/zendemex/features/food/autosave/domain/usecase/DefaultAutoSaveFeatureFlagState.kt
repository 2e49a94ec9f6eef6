/*
 * Reports whether auto-save is on by asking the feature flag provider for the autoSave flag on
 * every call, keeping nothing.
 */
package com.zendemex.features.food.autosave.domain.usecase

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState

internal class DefaultAutoSaveFeatureFlagState(
    private val featureFlagProvider: FeatureFlagProvider
) : AutoSaveFeatureFlagState {
    override fun isEnabled(): Boolean = featureFlagProvider.isEnabled("autoSave")
}
