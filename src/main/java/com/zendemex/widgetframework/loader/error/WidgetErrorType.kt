/*
 * Sorts widget loading failures by whether the widget is optional or mandatory, and by whether
 * processing failed or no provider exists. Each case carries the affected widget's content info.
 */
package com.zendemex.widgetframework.loader.error

import com.zendemex.widgetframework.api.WidgetContentInfo

sealed interface WidgetErrorType {
    sealed interface Optional : WidgetErrorType {
        data class Process(val widgetContentInfo: WidgetContentInfo) : Optional
        data class Provider(val widgetContentInfo: WidgetContentInfo) : Optional
    }

    sealed interface Mandatory : WidgetErrorType {
        data class Process(val widgetContentInfo: WidgetContentInfo) : Mandatory
        data class Provider(val widgetContentInfo: WidgetContentInfo) : Mandatory
    }
}
