/*
 * Describes a raw widget that could not be used, either for lack of a mapper or a decoding
 * failure, with a message saying whether it was mandatory.
 */
package com.zendemex.widgetframework.model

sealed interface WidgetError {

    companion object {
        fun mandatoryText(widgetRaw: WidgetRaw) =
            if (widgetRaw.isRequired) "mandatory" else "not mandatory"
    }

    val widgetRaw: WidgetRaw

    data class NotSupported(
        override val widgetRaw: WidgetRaw
    ) : WidgetError {
        /**
         * Built once when the object is created. Because it is declared in the body, it is left
         * out of equals, hashCode, toString and copy.
         */
        val message =
            "There is no mapper for the widget ${widgetRaw.type}. The widget is ${mandatoryText(widgetRaw)}"
    }

    data class InvalidFormat(
        override val widgetRaw: WidgetRaw
    ) : WidgetError {
        val message =
            "There was a problem decoding the widget ${widgetRaw.type} with content ${widgetRaw.content}. The widget is ${mandatoryText(widgetRaw)}"
    }
}
