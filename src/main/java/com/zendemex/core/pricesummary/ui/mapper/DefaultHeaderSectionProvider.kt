/*
 * Produces the header section, which holds the price summary title for the current pricing details
 * mode, or an empty list when the title mapper returns null for that mode.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.domain.model.PricingDetailsMode
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryItemUiModel
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryTitleUiModel
import com.zendemex.usecase.Mapper

class DefaultHeaderSectionProvider(
    private val priceSummaryTitleUiModelMapper: Mapper<PricingDetailsMode, PriceSummaryTitleUiModel?>,
) : HeaderSectionProvider {

    override fun provide(params: PriceSummaryParams): List<PriceSummaryItemUiModel> =
        listOfNotNull(
            priceSummaryTitleUiModelMapper.apply(params.pricingDetailsMode),
        )
}
