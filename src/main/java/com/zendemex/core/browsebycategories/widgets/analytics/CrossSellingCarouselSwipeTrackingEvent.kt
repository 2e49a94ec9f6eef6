package com.zendemex.core.browsebycategories.widgets.analytics

import com.zendemex.food.analytics.Screen

/** The customer swiped a cross-selling carousel. */
class CrossSellingCarouselSwipeTrackingEvent(
    weekId: String,
    categoryId: String,
    subcategoryId: String,
    screen: Screen,
) : BrowseByCategoriesTrackingEvent(
    screen.label,
    "Browse_CrossSellCarousel_Swipe",
    weekId,
    mapOf("category" to categoryId, "subcategory" to subcategoryId),
)
