/*
 * Tells whether translation key tracking is on by asking the feature flag provider for its key on
 * every read, so a flag change applies at once.
 */
package com.zendemex.localisation.domain

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.localisation.api.domain.TranslationTrackerFlagState
import javax.inject.Inject

class DefaultTranslationTrackerFlagState @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider,
) : TranslationTrackerFlagState {
    override val isEnabled: Boolean
        get() = featureFlagProvider.isEnabled(FLAG_KEY)

    internal companion object {
        const val FLAG_KEY = "translation_key_tracking"
    }
}
