/*
 * Builds the quantity phrase for the order summary header from meal and add-on counts. Each count
 * gets its own plural string, and a pattern string joins them when both are positive.
 */
package com.zendemex.single.week.domain.mapper

import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class OrderSummaryHeaderQuantityMapper @Inject constructor(
    private val stringProvider: StringProvider
) {

    fun map(mealsQuantity: Int, addonsQuantity: Int): String {
        val numberOfMealsText = getNumberOfMealsText(mealsQuantity)
        val numberOfAddonsText = getNumberOfAddonsText(addonsQuantity)
        // Both texts are built before branching, even if one is unused. For example, 3 meals and 0
        // add-ons returns only the meals text, 2 meals and 1 add-on fills the pattern with both,
        // and zero or negative counts for both return an empty string.
        return if (mealsQuantity > 0 && addonsQuantity > 0) String.format(
            stringProvider.getString(SCHEDULED_MESSAGE_PATTERN),
            numberOfMealsText,
            numberOfAddonsText
        )
        else if (mealsQuantity > 0 && addonsQuantity <= 0) numberOfMealsText
        else if (mealsQuantity <= 0 && addonsQuantity > 0) numberOfAddonsText
        else ""
    }

    /**
     * The count is given both as the quantity that selects the plural form and as the format
     * argument.
     */
    private fun getNumberOfMealsText(numberOfMeals: Int) = stringProvider.getQuantityString(
        NUMBER_OF_MEALS_MESSAGE,
        numberOfMeals,
        numberOfMeals
    )

    private fun getNumberOfAddonsText(numberOfAddons: Int) = stringProvider.getQuantityString(
        NUMBER_OF_ADDONS_MESSAGE,
        numberOfAddons,
        numberOfAddons
    )

    private companion object {
        const val NUMBER_OF_MEALS_MESSAGE = "amountOfMeals"
        const val NUMBER_OF_ADDONS_MESSAGE = "amountOfAddons"
        const val SCHEDULED_MESSAGE_PATTERN = "myMenu.menuviewinterface.scheduled.message.pattern"
    }
}
