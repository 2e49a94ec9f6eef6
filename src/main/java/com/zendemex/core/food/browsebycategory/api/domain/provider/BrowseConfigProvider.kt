package com.zendemex.core.food.browsebycategory.api.domain.provider

import com.zendemex.core.food.browsebycategory.api.domain.model.BrowseConfig

/**
 * Interface representing a provider for the browse config.
 */
interface BrowseConfigProvider {
    /**
     * Returns the config directly rather than as a stream, so callers do not see later changes.
     */
    fun getBrowseConfig(): BrowseConfig
}
