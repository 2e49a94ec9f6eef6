/*
 * Widget processing error for a category id that is missing from a week, with both ids readable as
 * properties.
 */
package com.zendemex.widgets.addonscarousel.presentation.model

import com.zendemex.widgetframework.api.WidgetProcessingException

internal class AddonsCarouselWidgetNoCategoryException(
    val weekId: String,
    val categoryId: String,
) : WidgetProcessingException("No category with id '$categoryId' found for the '$weekId' week")
