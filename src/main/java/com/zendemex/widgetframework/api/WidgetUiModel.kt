package com.zendemex.widgetframework.api

/**
 * This interface represents common parts between different UIs states. Regardless of the content
 * or the status of every widget, it must be represented by a model of one of its subinterfaces.
 */
sealed interface WidgetUiModel {

    /**
     * Left open so each widget can define its own content models.
     */
    interface Content : WidgetUiModel

    /**
     * Sealed, so every error is either ErrorContent or Ignored.
     */
    sealed interface Error : WidgetUiModel {

        data class ErrorContent(
            val title: String,
            val message: String,
            val buttonText: String?
        ) : Error

        /**
         * This object is used when widget should be ignored.
         */
        data object Ignored : Error
    }

    interface Loading : WidgetUiModel
}
