/*
 * Reports a click on a subcategory under the screen the caller passes, with both levels of the
 * category path.
 */
package com.zendemex.core.browsebycategories.widgets.analytics

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseClickActionInfo
import com.zendemex.food.analytics.Screen
import com.zendemex.food.menu.api.WeekId

/** The customer opened a subcategory. */
class SubCategoryPageTrackingClickEvent(weekId: WeekId, browseClickActionInfo: BrowseClickActionInfo, screen: Screen) :
    BrowseByCategoriesTrackingEvent(
        screen.label,
        "Browse_SubCategory_Click",
        weekId.id,
        with(browseClickActionInfo) {
            /**
             * The parent's place comes from parentPosition and the subcategory's from position. A
             * null subcategoryLabel goes into the map unchanged, since the parameters accept null
             * values.
             */
            mapOf(
                "subscription_id" to weekId.subscriptionId,
                "preset" to subscriptionPreset,
                "category" to categoryLabel,
                "category_position" to parentPosition,
                "subcategory" to subcategoryLabel,
                "subcategory_position" to position,
            )
        },
    )
