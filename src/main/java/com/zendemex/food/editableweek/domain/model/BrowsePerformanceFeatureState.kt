package com.zendemex.food.editableweek.domain.model

/**
 * Whether the editable week's card models are cached between emissions.
 */
interface BrowsePerformanceFeatureState {
    fun isEnabled(): Boolean
}
