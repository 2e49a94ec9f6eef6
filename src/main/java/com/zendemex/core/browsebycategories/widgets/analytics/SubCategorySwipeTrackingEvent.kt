package com.zendemex.core.browsebycategories.widgets.analytics

import com.zendemex.food.analytics.Screen

/** The customer swiped the subcategories. */
class SubCategorySwipeTrackingEvent(weekId: String, screen: Screen) :
    BrowseByCategoriesTrackingEvent(screen.label, "Browse_SubCategory_Swipe", weekId)
