/*
 * Data-free summary item whose only member is a fixed key.
 */
package com.zendemex.core.pricesummary.ui.widget.model

public data object LoyaltyFreeShippingPillUiModel : PriceSummaryItemUiModel {
    override val key: String = "LOYALTY_FREE_SHIPPING_PILL_IN_CART"
}
