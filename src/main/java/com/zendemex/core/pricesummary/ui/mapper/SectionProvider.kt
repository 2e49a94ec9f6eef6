/*
 * Common contract for one summary section: params go in, a list of rows comes out.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryItemUiModel

interface SectionProvider {
    fun provide(params: PriceSummaryParams): List<PriceSummaryItemUiModel>
}
