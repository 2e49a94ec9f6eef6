/*
 * Adds nothing to WidgetProcessingException; callers tell it apart from
 * MandatoryWidgetErrorException only by type.
 */
package com.zendemex.widgetframework.api

class OptionalWidgetErrorException(
    message: String? = null,
    cause: Throwable? = null
) : WidgetProcessingException(message, cause)
