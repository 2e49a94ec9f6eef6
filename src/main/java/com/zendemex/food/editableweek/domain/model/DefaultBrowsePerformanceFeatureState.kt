/*
 * Answers the browse performance switch by reading the "android_browse_performance" feature flag
 * on every call.
 */
package com.zendemex.food.editableweek.domain.model

import com.zendemex.featureflagapi.FeatureFlagProvider
import javax.inject.Inject

class DefaultBrowsePerformanceFeatureState @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider
) : BrowsePerformanceFeatureState {
    override fun isEnabled(): Boolean = featureFlagProvider.isEnabled("android_browse_performance")
}
