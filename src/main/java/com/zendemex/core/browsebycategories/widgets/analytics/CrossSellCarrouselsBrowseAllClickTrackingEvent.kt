package com.zendemex.core.browsebycategories.widgets.analytics

import com.zendemex.food.analytics.Screen

/** The customer tapped "browse all" on a cross-selling carousel. */
class CrossSellCarrouselsBrowseAllClickTrackingEvent(
    weekId: String,
    parentCategoryLabel: String,
    subCategoryLabel: String,
    screen: Screen,
) : BrowseByCategoriesTrackingEvent(
    screen.label,
    "Browse_CrossSellCarousel_BrowseAll_Click",
    weekId,
    mapOf("category" to parentCategoryLabel, "subcategory" to subCategoryLabel),
)
