package com.zendemex.core.browsebycategories.widgets.analytics

import com.zendemex.food.analytics.Screen

/** The customer swiped the parent categories carousel of the editable menu. */
class ParentCategorySwipeTrackingEvent(weekId: String) :
    BrowseByCategoriesTrackingEvent(Screen.BROWSE.label, "Browse_ParentCategory_Swipe", weekId)
