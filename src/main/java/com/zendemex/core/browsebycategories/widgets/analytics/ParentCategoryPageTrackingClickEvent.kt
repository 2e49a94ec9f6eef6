/*
 * Reports a click on a parent category, always under the browse screen's label. It sends the week,
 * subscription, preset, category label and position.
 */
package com.zendemex.core.browsebycategories.widgets.analytics

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseClickActionInfo
import com.zendemex.food.analytics.Screen
import com.zendemex.food.menu.api.WeekId

/** The customer opened a parent category from the editable menu. */
class ParentCategoryPageTrackingClickEvent(weekId: WeekId, browseClickActionInfo: BrowseClickActionInfo) :
    BrowseByCategoriesTrackingEvent(
        Screen.BROWSE.label,
        "Browse_ParentCategory_Click",
        weekId.id,
        with(browseClickActionInfo) {
            /**
             * position is the parent category's own place in the carousel; the subcategory fields
             * of the info are not sent.
             */
            mapOf(
                "subscription_id" to weekId.subscriptionId,
                "preset" to subscriptionPreset,
                "category" to categoryLabel,
                "category_position" to position,
            )
        },
    )
