/*
 * Assembles the price summary content from seven section providers, each given the same params.
 * Top items and disclaimer items fill their own slots. Five providers are joined into the main
 * item list, and the pricing details mode is copied through unchanged.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryUiModel
import com.zendemex.usecase.Mapper
import kotlinx.collections.immutable.toImmutableList

@Suppress("LongParameterList")
internal class PriceSummaryUiModelMapper(
    private val topItemsSectionProvider: TopItemsSectionProvider,
    private val headerSectionProvider: HeaderSectionProvider,
    private val subTotalSectionProvider: SubtotalsSectionProvider,
    private val discountsSectionProvider: DiscountsSectionProvider,
    private val shippingSectionProvider: ShippingSectionProvider,
    private val totalSectionProvider: TotalSectionProvider,
    private val disclaimerSectionProvider: DisclaimerSectionProvider,
) : Mapper<PriceSummaryParams, PriceSummaryUiModel> {
    override fun apply(input: PriceSummaryParams): PriceSummaryUiModel.Content = PriceSummaryUiModel.Content(
        topItems = topItemsSectionProvider.provide(input).toImmutableList(),
        items = buildList {
            // The order of these calls sets the order of the main list: header, subtotals,
            // discounts, shipping, then total. A section that returns an empty list simply adds
            // nothing.
            addAll(headerSectionProvider.provide(input))
            addAll(subTotalSectionProvider.provide(input))
            addAll(discountsSectionProvider.provide(input))
            addAll(shippingSectionProvider.provide(input))
            addAll(totalSectionProvider.provide(input))
        }.toImmutableList(),
        bottomItems = disclaimerSectionProvider.provide(input).toImmutableList(),
        priceDetailsMode = input.pricingDetailsMode,
    )
}
