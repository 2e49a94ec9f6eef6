/*
 * Joins the meal and add-on counts into one phrase for the order summary, using the two injected
 * text functions and, when both counts are positive, a pattern string.
 */
package com.zendemex.features.menuviewinterface.ui.mapper

import com.zendemex.localisation.api.stringprovider.StringProvider
import kotlin.jvm.JvmSuppressWildcards

@JvmSuppressWildcards
internal class MenuViewInterfaceDeliverySectionQuantityMapper(
    private val stringProvider: StringProvider,
    private val getNumberOfMealsText: (Int) -> String,
    private val getNumberOfAddonsText: (Int) -> String,
) : MenuViewInterfaceMapper<DeliverySectionQuantities, String> {
    override fun apply(input: DeliverySectionQuantities): String {
        val mealsText = getNumberOfMealsText(input.mealsQuantity)
        val addonsText = getNumberOfAddonsText(input.addonsQuantity)

        // For example, 2 meals and 1 add-on fill the pattern with both texts. 2 meals and 0
        // add-ons return the meals text alone. 0 of both returns an empty string. Negative counts
        // are treated like zero.
        return when {
            input.mealsQuantity > 0 && input.addonsQuantity > 0 -> stringProvider.getString(
                "myMenu.menuviewinterface.scheduled.message.pattern",
            ).format(
                mealsText,
                addonsText,
            )

            input.mealsQuantity > 0 && input.addonsQuantity <= 0 -> mealsText
            input.mealsQuantity <= 0 && input.addonsQuantity > 0 -> addonsText
            else -> ""
        }
    }
}
