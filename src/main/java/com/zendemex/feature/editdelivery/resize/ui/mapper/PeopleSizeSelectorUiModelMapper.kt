/*
 * Builds the people-count size selector. apply pairs a localized title with the distinct people
 * sizes of active products that allow extra meals, and gives the current people count as the
 * selected string.
 */
package com.zendemex.feature.editdelivery.resize.ui.mapper

import com.zendemex.feature.editdelivery.resize.domain.model.ResizeDeliveryInfo
import com.zendemex.feature.editdelivery.resize.ui.model.ResizeDeliveryUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.subscription.api.model.ProductOptions

internal class PeopleSizeSelectorUiModelMapper(private val stringProvider: StringProvider) {

    fun apply(info: ResizeDeliveryInfo): ResizeDeliveryUiModel.SizeSelector {
        return ResizeDeliveryUiModel.SizeSelector(
            title = stringProvider.getString("mydeliveries.manageweek.changesize.peoplenumber"),
            options = getNumberOfPeopleOptions(info.productOptions),
            selectedOption = info.selectedNumberOfPeople.toString()
        )
    }

    private fun getNumberOfPeopleOptions(productOptions: ProductOptions): List<String> {
        // Sizes are sorted as integers before they become strings, so 2, 4, 10 keeps that order
        // instead of string order. Unlike the meals selector, there is no cap and no filtering by
        // the other selection.
        return productOptions.products.asSequence()
            .filter { it.isActive && it.isAvailableForExtraMeals == true }
            .map { it.specs.size }
            .distinct()
            .sorted()
            .map { "$it" }
            .toList()
    }
}
