/*
 * Holds the week identifier that a categories carousel widget loads content for.
 */
package com.zendemex.widgets.categoriescarousel.domain

import com.zendemex.widgetframework.api.WidgetContentInfo

data class CategoriesCarouselWidgetContentInfo(
    val weekId: String
) : WidgetContentInfo
