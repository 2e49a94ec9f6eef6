/*
 * Renders a widget as one composable function, given its UI model.
 */
package com.zendemex.widgetframework.api

import androidx.compose.runtime.Composable

interface WidgetComposable<UiModel : WidgetUiModel> : WidgetUi<UiModel> {

    @Composable
    fun Content(uiModel: UiModel)
}
