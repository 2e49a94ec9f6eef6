/*
 * Declares the factory that builds storefront analytics callbacks for a given category and
 * subcategory pair.
 */
package com.zendemex.widgets.analytics

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction

interface StoreAnalyticsActionProvider {
    fun provide(
        category: String?,
        subCategory: String?,
    ): StoreAnalyticsAction
}
