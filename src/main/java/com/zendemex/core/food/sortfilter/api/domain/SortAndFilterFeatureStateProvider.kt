package com.zendemex.core.food.sortfilter.api.domain

/**
 * Whether the menu is asked for with its sort and filter data (seasonal items included).
 */
interface SortAndFilterFeatureStateProvider {
    fun isEnabled(): Boolean
}
