package com.zendemex.widgetframework.api

/**
 * Subtype of WidgetProcessingException; message and cause both default to null.
 */
class MandatoryWidgetErrorException(
    message: String? = null,
    cause: Throwable? = null
) : WidgetProcessingException(message, cause)
