/*
 * Data passed to the vertical items list widget that names the week to show.
 */
package com.zendemex.widgets.verticalitemslist.domain

import com.zendemex.widgetframework.api.WidgetContentInfo

data class VerticalItemsListWidgetContentInfo(
    val weekId: String,
) : WidgetContentInfo
