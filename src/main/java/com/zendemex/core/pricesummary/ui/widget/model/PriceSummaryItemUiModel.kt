package com.zendemex.core.pricesummary.ui.widget.model

/**
 * Represents the specific UI model that is building up the multi item price summary section.
 */
public sealed interface PriceSummaryItemUiModel {
    /**
     * Each implementation shown fixes this to a constant, so it names the item type, not its
     * content.
     */
    public val key: String
}
