/*
 * Open base exception for widget processing failures; message and cause default to null.
 */
package com.zendemex.widgetframework.api

open class WidgetProcessingException(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
