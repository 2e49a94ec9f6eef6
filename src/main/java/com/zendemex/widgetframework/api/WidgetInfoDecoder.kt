/*
 * Turns a raw input string into a typed WidgetContentInfo value.
 */
package com.zendemex.widgetframework.api

interface WidgetInfoDecoder<O: WidgetContentInfo> {
    fun apply(input: String): O
}
