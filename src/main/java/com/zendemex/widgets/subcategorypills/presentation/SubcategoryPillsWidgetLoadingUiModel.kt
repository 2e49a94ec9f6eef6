/*
 * Stateless singleton loading state returned by the provider's processLoading.
 */
package com.zendemex.widgets.subcategorypills.presentation

import com.zendemex.widgetframework.api.WidgetUiModel

data object SubcategoryPillsWidgetLoadingUiModel : WidgetUiModel.Loading
