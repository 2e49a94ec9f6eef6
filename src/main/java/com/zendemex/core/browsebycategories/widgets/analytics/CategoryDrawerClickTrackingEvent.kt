package com.zendemex.core.browsebycategories.widgets.analytics

import com.zendemex.food.analytics.Screen

/** The customer opened the category drawer. */
class CategoryDrawerClickTrackingEvent(weekId: String, screen: Screen) :
    BrowseByCategoriesTrackingEvent(screen.label, "Browse_CategoryDrawer_Click", weekId)
