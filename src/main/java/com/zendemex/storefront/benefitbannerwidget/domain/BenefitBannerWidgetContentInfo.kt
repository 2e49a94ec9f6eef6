/*
 * Carries the menu week, as a string, as this banner widget's content info.
 */
package com.zendemex.storefront.benefitbannerwidget.domain

import com.zendemex.widgetframework.api.WidgetContentInfo

data class BenefitBannerWidgetContentInfo(val week: String) : WidgetContentInfo
