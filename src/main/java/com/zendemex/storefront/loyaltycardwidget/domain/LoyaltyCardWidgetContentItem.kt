/*
 * Describes a single loyalty widget item as widget content.
 */
package com.zendemex.storefront.loyaltycardwidget.domain

import com.zendemex.widgetframework.api.WidgetContentInfo

data class LoyaltyCardWidgetContentItem(
    val id: String,
    val titleKey: String,
    private val subtitleKey: String,
    val challengeId: Int
) : WidgetContentInfo
