/*
 * Builds a BrowseConfig from one remote config lookup, reading two string fields and one boolean
 * flag from its JSON object. Missing string fields become empty strings and a missing flag becomes
 * false, so the config never holds nulls.
 */
package com.zendemex.core.food.browsebycategories.providers

import com.zendemex.core.food.browsebycategory.api.domain.model.BrowseConfig
import com.zendemex.data.customer.serializer.getOrNull
import com.zendemex.data.customer.serializer.getStringContent
import com.zendemex.remoteconfig.api.RemoteConfigService
import com.zendemex.remoteconfig.api.StatsigQuery
import com.zendemex.serialization.getBoolean
import kotlinx.serialization.json.jsonObject

class StastigBrowseDataProvider(
    private val remoteConfigService: RemoteConfigService
) : DataProvider {

    override fun getData(): BrowseConfig {
        val browseByCategoriesConfig =
            remoteConfigService.loadConfig(StatsigQuery(BROWSE_BY_CATEGORIES_CONFIG))
        // jsonObject throws IllegalArgumentException when the loaded element is not a JSON object,
        // and that exception propagates out of getData.
        val mviCarouselCategory = browseByCategoriesConfig.jsonObject
            .getOrNull(MVI_CAROUSEL_CATEGORY)?.getStringContent()
        val crossSellingCategories = browseByCategoriesConfig.jsonObject.getOrNull(
            CROSS_SELLING_CATEGORIES
        )?.getStringContent()

        val isSmallMarket = browseByCategoriesConfig.jsonObject.getOrNull(
            SMALL_MARKETS_ENABLED
        )?.getBoolean() ?: false

        return BrowseConfig(
            mviCarouselCategory.orEmpty(),
            crossSellingCategories.orEmpty(),
            isSmallMarket
        )
    }

    /**
     * These constants are the config name used in the query and the field keys read from the
     * result.
     */
    private companion object {
        const val BROWSE_BY_CATEGORIES_CONFIG = "browse_by_categories_config"
        const val MVI_CAROUSEL_CATEGORY = "mvi_carousel_category"
        const val CROSS_SELLING_CATEGORIES = "cross_selling_categories"
        const val SMALL_MARKETS_ENABLED = "small_markets_enabled"
    }
}
