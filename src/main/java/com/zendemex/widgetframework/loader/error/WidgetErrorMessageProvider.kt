/*
 * Contract for mapping a widget error type to display text.
 */
package com.zendemex.widgetframework.loader.error

interface WidgetErrorMessageProvider {
    fun get(widgetErrorType: WidgetErrorType): String
}
