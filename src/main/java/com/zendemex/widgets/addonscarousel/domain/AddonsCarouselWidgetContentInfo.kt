/*
 * Identifies one add-ons carousel widget to the widget framework by week, title, category and
 * optional subcategory.
 */
package com.zendemex.widgets.addonscarousel.domain

import com.zendemex.widgetframework.api.WidgetContentInfo

data class AddonsCarouselWidgetContentInfo(
    val weekId: String,
    val title: String,
    val categoryId: String,
    val subcategoryId: String?
) : WidgetContentInfo
