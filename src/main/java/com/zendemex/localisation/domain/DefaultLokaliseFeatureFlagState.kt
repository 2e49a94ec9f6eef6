package com.zendemex.localisation.domain

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.localisation.api.domain.LokaliseFeatureFlagState
import javax.inject.Inject

/**
 * Read from the feature flag on every check, so a changed configuration applies at once.
 */
class DefaultLokaliseFeatureFlagState @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider,
) : LokaliseFeatureFlagState {
    override val isEnabled: Boolean
        get() = featureFlagProvider.isEnabled(FLAG_KEY)

    internal companion object {
        const val FLAG_KEY = "lokalise_translations"
    }
}
