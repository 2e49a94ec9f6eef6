/*
 * Singleton loading state for the loyalty card widget, carrying no data.
 */
package com.zendemex.storefront.loyaltycardwidget.ui

import com.zendemex.widgetframework.api.WidgetUiModel

data object LoyaltyCardWidgetLoadingUiModel : WidgetUiModel.Loading
