/*
 * Widget processing error for a category and subcategory pair that is missing from a week. The
 * three ids are kept only in its message.
 */
package com.zendemex.widgets.addonscarousel.presentation.model

import com.zendemex.widgetframework.api.WidgetProcessingException

internal class AddonsCarouselWidgetNoSubcategoryException(
    weekId: String,
    categoryId: String,
    subcategoryId: String,
) : WidgetProcessingException("No category with id '$categoryId' and subcategory with id '$subcategoryId' found for the '$weekId' week")
