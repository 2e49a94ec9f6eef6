/*
 * Implements BrowseConfigProvider by handing each request to the injected DataProvider, without
 * caching or changing the result.
 */
package com.zendemex.core.food.browsebycategories.providers

import com.zendemex.core.food.browsebycategory.api.domain.model.BrowseConfig
import com.zendemex.core.food.browsebycategory.api.domain.provider.BrowseConfigProvider

class DefaultBrowseByCategoriesProvider(
    private val statsigBrowseDataProvider: DataProvider
) : BrowseConfigProvider {
    override fun getBrowseConfig(): BrowseConfig {
        return statsigBrowseDataProvider.getData()
    }
}
