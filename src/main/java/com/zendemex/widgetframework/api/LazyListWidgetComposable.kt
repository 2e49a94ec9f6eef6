/*
 * Renders a widget by adding items directly inside an enclosing lazy list's builder scope.
 */
package com.zendemex.widgetframework.api

import androidx.compose.foundation.lazy.LazyListScope

interface LazyListWidgetComposable<UiModel : WidgetUiModel> : WidgetUi<UiModel> {

    fun LazyListScope.content(
        id: Int,
        uiModel: UiModel
    )
}
