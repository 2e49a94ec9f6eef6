/*
 * Holds the title, benefit count and week that a loaded store benefit banner widget shows as its
 * content.
 */
package com.zendemex.storefront.benefitbannerwidget.ui.model

import com.zendemex.food.menu.api.WeekId
import com.zendemex.widgetframework.api.WidgetUiModel

internal data class StoreBenefitBannerWidgetContentUiModel(
    val title: String,
    val benefitsCount: Int,
    val weekId: WeekId
) : WidgetUiModel.Content
