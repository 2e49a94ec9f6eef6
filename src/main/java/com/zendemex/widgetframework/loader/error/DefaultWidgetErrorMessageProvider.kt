/*
 * Turns each widget error type into an English message that embeds the widget's content info as
 * text. Mandatory and optional failures get different wording.
 */
package com.zendemex.widgetframework.loader.error

class DefaultWidgetErrorMessageProvider : WidgetErrorMessageProvider {

    override fun get(widgetErrorType: WidgetErrorType): String {
        // The when has no else branch, so adding a WidgetErrorType subtype stops compilation here
        // until it is given a message.
        return when (widgetErrorType) {
            is WidgetErrorType.Mandatory.Process ->
                "It was not possible to process the mandatory widget ${widgetErrorType.widgetContentInfo}"
            is WidgetErrorType.Mandatory.Provider ->
                "There is no provider for the mandatory widget ${widgetErrorType.widgetContentInfo}"
            is WidgetErrorType.Optional.Process ->
                "Optional widget ${widgetErrorType.widgetContentInfo} failed to provide data"
            is WidgetErrorType.Optional.Provider ->
                "Optional widget ${widgetErrorType.widgetContentInfo} does not have a provider"
        }
    }
}
