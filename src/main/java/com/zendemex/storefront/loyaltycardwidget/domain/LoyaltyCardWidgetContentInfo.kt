/*
 * Carries a week string and its list of items as widget content.
 */
package com.zendemex.storefront.loyaltycardwidget.domain

import com.zendemex.widgetframework.api.WidgetContentInfo

data class LoyaltyCardWidgetContentInfo(
    val week: String,
    val items: List<LoyaltyCardWidgetContentItem>
) : WidgetContentInfo
