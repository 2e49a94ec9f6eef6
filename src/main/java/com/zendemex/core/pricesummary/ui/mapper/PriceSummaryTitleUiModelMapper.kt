/*
 * Maps a pricing details mode to the price summary title model. The text comes from the title
 * provider for that mode, and the style is always Default.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.domain.model.PricingDetailsMode
import com.zendemex.core.pricesummary.ui.providers.translations.PriceDetailsTitleTextProvider
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryTitleUiModel
import com.zendemex.usecase.Mapper

internal class PriceSummaryTitleUiModelMapper(
    private val titleProvider: PriceDetailsTitleTextProvider,
) :
    Mapper<PricingDetailsMode, PriceSummaryTitleUiModel> {

    override fun apply(input: PricingDetailsMode) = PriceSummaryTitleUiModel(
        title = titleProvider.provide(input),
        style = PriceSummaryTitleUiModel.Style.Default,
    )
}
