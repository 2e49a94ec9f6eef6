/*
 * Maps a pricing details mode to disclaimer rows. Only FutureWeek yields a row: a single localized
 * disclaimer message with the fixed id "future-week-disclaimer". Every other mode yields an empty
 * list, so callers can append the result unconditionally.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.domain.model.PricingDetailsMode
import com.zendemex.core.pricesummary.ui.widget.model.DisclaimerMessageUiModel
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryItemUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.usecase.MapperList

class DisclaimerMapper(
    private val stringProvider: SimpleStringProvider
) : MapperList<PricingDetailsMode, PriceSummaryItemUiModel> {

    override fun apply(input: PricingDetailsMode): List<PriceSummaryItemUiModel> {
        return when (input) {
            PricingDetailsMode.FutureWeek -> listOf(
                DisclaimerMessageUiModel(
                    stringProvider.getString(
                        "my-deliveries-experiments.eos.price-disclaimer-bottom"
                    ),
                    "future-week-disclaimer"
                )
            )
            else -> emptyList()
        }
    }

    private companion object
}
