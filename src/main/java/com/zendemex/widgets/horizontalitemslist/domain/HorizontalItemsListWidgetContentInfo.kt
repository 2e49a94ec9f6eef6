/*
 * Decoded widget settings handed to the framework as content info; subcategoryId is null when the
 * payload has no subCategorySlug.
 */
package com.zendemex.widgets.horizontalitemslist.domain

import com.zendemex.widgetframework.api.WidgetContentInfo

data class HorizontalItemsListWidgetContentInfo(
    val weekId: String,
    val titleKey: String,
    val categoryId: String,
    val subcategoryId: String?
) : WidgetContentInfo
