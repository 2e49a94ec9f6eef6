/*
 * Abstracts a source that builds a BrowseConfig on each call.
 */
package com.zendemex.core.food.browsebycategories.providers

import com.zendemex.core.food.browsebycategory.api.domain.model.BrowseConfig

interface DataProvider {
    fun getData(): BrowseConfig
}
