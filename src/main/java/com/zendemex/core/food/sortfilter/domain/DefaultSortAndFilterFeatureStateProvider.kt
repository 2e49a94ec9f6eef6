package com.zendemex.core.food.sortfilter.domain

import com.zendemex.core.food.sortfilter.api.domain.SortAndFilterFeatureStateProvider
import com.zendemex.featureflagapi.FeatureFlagProvider

class DefaultSortAndFilterFeatureStateProvider(
    private val featureFlagProvider: FeatureFlagProvider
) : SortAndFilterFeatureStateProvider {
    override fun isEnabled(): Boolean = featureFlagProvider.isEnabled("android_menu_sort_and_filter")
}
