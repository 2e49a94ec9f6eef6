package com.zendemex.core.food.skippedstore.api.domain

import com.zendemex.featureflagapi.FeatureFlagProvider
import javax.inject.Inject

/** Whether a skipped week can still shop the market (the "skipped store"). */
class SkippedStoreFeatureFlagState @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider,
) {
    fun isEnabled(): Boolean = featureFlagProvider.isEnabled(FLAG_KEY)

    private companion object {
        const val FLAG_KEY = "skipped_store"
    }
}
