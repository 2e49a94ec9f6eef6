/*
 * Holds a headline with an icon, an optional price and titled rows, with test tags for the
 * headline, the container and each row.
 */
package com.zendemex.core.pricesummary.ui.widget.model

public data class LoyaltyAccordionUiModel(
    public val headline: Headline,
    public val priceUiModel: PriceUiModel?,
    public val items: List<Item>,
    public val headlineTestTag: String,
    public val containerTestTag: String,
) : PriceSummaryItemUiModel {
    /**
     * Fixed key, so every instance shares it whatever its content.
     */
    override val key: String = "loyalty-accordion"

    public data class Headline(public val icon: Int, public val text: String)

    public data class Item(public val title: String, public val testTag: String)
}
