/*
 * Pairs a widget's UI model with an integer identifier.
 */
package com.zendemex.widgetframework.api

data class WidgetUiModelWithId(
    val id: Int,
    val widgetUiModel: WidgetUiModel
)
