/*
 * Defines the one benefits-banner row in the price summary, with a fixed key.
 */
package com.zendemex.core.pricesummary.ui.widget.model

data object BenefitsBannerUiModel : PriceSummaryItemUiModel {
    override val key: String = "BENEFITS_BANNER_IN_CART"

}
