package com.zendemex.core.browsebycategories.widgets.analytics

import com.zendemex.food.analytics.Screen

/** The customer scrolled to the end of the page. */
class ScrollEntirePageTrackingEvent(weekId: String, screen: Screen) :
    BrowseByCategoriesTrackingEvent(screen.label, "Browse_Page_ScrolledToEnd", weekId)
