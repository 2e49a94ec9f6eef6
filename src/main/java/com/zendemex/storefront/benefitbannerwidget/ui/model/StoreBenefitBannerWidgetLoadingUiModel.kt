/*
 * A single stateless instance stands for the store benefit banner widget's loading state.
 */
package com.zendemex.storefront.benefitbannerwidget.ui.model

import com.zendemex.widgetframework.api.WidgetUiModel

internal data object StoreBenefitBannerWidgetLoadingUiModel : WidgetUiModel.Loading
