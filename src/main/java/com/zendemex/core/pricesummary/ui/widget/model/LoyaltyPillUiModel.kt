/*
 * Data-free summary item, set apart only by its own fixed key.
 */
package com.zendemex.core.pricesummary.ui.widget.model

public data object LoyaltyPillUiModel : PriceSummaryItemUiModel {
    override val key: String = "LOYALTY_PILL_IN_CART"
}
