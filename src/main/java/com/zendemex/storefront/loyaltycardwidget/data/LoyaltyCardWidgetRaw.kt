/*
 * Top-level JSON shape: a week string plus the list of raw items.
 */
package com.zendemex.storefront.loyaltycardwidget.data

import kotlinx.serialization.Serializable

@Serializable
internal data class LoyaltyCardWidgetRaw(
    val week: String,
    val items: List<LoyaltyCardWidgetItemRaw>,
)
