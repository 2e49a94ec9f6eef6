/*
 * Singleton loading state for the horizontal items list widget; it holds no data.
 */
package com.zendemex.widgets.horizontalitemslist.presentation

import com.zendemex.widgetframework.api.WidgetUiModel

data object HorizontalItemsListWidgetLoadingUiModel : WidgetUiModel.Loading
