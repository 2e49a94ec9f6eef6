/*
 * Models the three states of the price summary: content split into top, middle and bottom item
 * lists with a pricing details mode, an error with title, message and call-to-action text, or
 * nothing to show.
 */
package com.zendemex.core.pricesummary.ui.widget.model

import com.zendemex.core.pricesummary.domain.model.PricingDetailsMode
import kotlinx.collections.immutable.ImmutableList

public sealed interface PriceSummaryUiModel {

    public data class Content(
        public val topItems: ImmutableList<PriceSummaryItemUiModel>,
        public val items: ImmutableList<PriceSummaryItemUiModel>,
        public val bottomItems: ImmutableList<PriceSummaryItemUiModel>,
        public val priceDetailsMode: PricingDetailsMode,
    ) : PriceSummaryUiModel

    public data class Error(
        public val title: PriceSummaryTitleUiModel,
        public val message: String,
        public val cta: String,
    ) : PriceSummaryUiModel

    /**
     * Inside this interface, a bare Nothing resolves to this object, not to Kotlin's built-in
     * Nothing type.
     */
    public data object Nothing : PriceSummaryUiModel
}
