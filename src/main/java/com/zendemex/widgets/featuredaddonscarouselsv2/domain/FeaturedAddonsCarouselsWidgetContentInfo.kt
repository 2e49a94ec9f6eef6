package com.zendemex.widgets.featuredaddonscarouselsv2.domain

import com.zendemex.widgetframework.api.WidgetContentInfo

/**
 * Keys one widget instance to a week; both ids are passed on to carousel lookup.
 */
data class FeaturedAddonsCarouselsWidgetContentInfo(
    val weekId: String,
    val widgetId: String
) : WidgetContentInfo
