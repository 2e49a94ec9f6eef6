/*
 * Builds the meals-per-box size selector from a ResizeDeliveryInfo. apply pairs a localized title
 * with meal-count options taken from the product catalog, limited by the selected people count and
 * the meal cap, and marks the current meal count as the selected string.
 */
package com.zendemex.feature.editdelivery.resize.ui.mapper

import com.zendemex.feature.editdelivery.resize.domain.model.ResizeDeliveryInfo
import com.zendemex.feature.editdelivery.resize.ui.model.ResizeDeliveryUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.subscription.api.model.ProductOptions

internal class MealsSizeSelectorUiModelMapper(private val stringProvider: StringProvider) {

    fun apply(info: ResizeDeliveryInfo): ResizeDeliveryUiModel.SizeSelector {
        return ResizeDeliveryUiModel.SizeSelector(
            title = stringProvider.getString("mydeliveries.manageweek.changesize.recipesnumber"),
            options = getNumberOfMealsOptions(
                productOptions = info.productOptions,
                maxAllowedMeals = info.maxAllowedNumberOfMeals,
                selectedNumberOfPeople = info.selectedNumberOfPeople
            ),
            selectedOption = info.selectedNumberOfMeals.toString()
        )
    }

    private fun getNumberOfMealsOptions(
        productOptions: ProductOptions,
        maxAllowedMeals: Int,
        selectedNumberOfPeople: Int
    ): List<String> {
        // Keeps active products that allow extra meals and match the selected people size, then
        // drops meal counts outside 1..maxAllowedMeals. It dedupes and sorts as integers before
        // turning them into strings, so meals 5, 3, 3, 7 with a maximum of 5 give "3", "5". If
        // nothing matches, the list is empty and selectedOption will not appear in it.
        return productOptions.products.asSequence()
            .filter { it.isActive && it.isAvailableForExtraMeals == true && it.specs.size == selectedNumberOfPeople }
            .map { it.specs.meals }
            .filter { it in 1..maxAllowedMeals }
            .distinct()
            .sorted()
            .map { "$it" }
            .toList()
    }
}
