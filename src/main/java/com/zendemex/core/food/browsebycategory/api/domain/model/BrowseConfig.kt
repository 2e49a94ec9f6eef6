/*
 * Holds browse settings, where either category string may be empty.
 */
package com.zendemex.core.food.browsebycategory.api.domain.model

data class BrowseConfig(
    val mviCarouselCategory: String,
    val crossSellingCategories: String,
    val isSmallMarket: Boolean
)
