/*
 * Holds the week id, title string key and parent category id read by the pills provider.
 */
package com.zendemex.widgets.subcategorypills.domain

import com.zendemex.widgetframework.api.WidgetContentInfo

data class SubcategoryPillsWidgetContentInfo(
    val weekId: String,
    val titleKey: String,
    val categoryId: String,
) : WidgetContentInfo
