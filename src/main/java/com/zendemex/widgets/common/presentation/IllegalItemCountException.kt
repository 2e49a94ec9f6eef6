/*
 * Widget processing error for an unexpected item count; a missing subcategory prints as 'null' in
 * the message.
 */
package com.zendemex.widgets.common.presentation

import com.zendemex.widgetframework.api.WidgetProcessingException

internal class IllegalItemCountException(
    val weekId: String,
    val count: Int,
    val categoryId: String,
    val subcategoryId: String? = null
) : WidgetProcessingException(
    "Got $count items for category '$categoryId' and subcategory '$subcategoryId' in week '$weekId'"
)
