/*
 * Produces the course and addon header texts for a given quantity. Zero reads a dedicated zero
 * string, and any other count goes through the plural lookup. Every returned text then has its
 * quantity placeholder filled in.
 */
package com.zendemex.food.editableordersummary.ui.mapper

import com.zendemex.localisation.api.stringprovider.StringProvider

class QuantityHeaderUiModelMapper(
    private val stringProvider: StringProvider,
) {

    fun applyCoursesHeader(quantity: Int): String {
        return (
            when {
                // The zero case reads a fixed key instead of the plural lookup, so it can use its
                // own wording.
                quantity == 0 -> stringProvider.getString("myMenu.editableOrderSummary.mealsQuantity[zero]")
                else -> stringProvider.getQuantityString(
                    key = "myMenu.editableOrderSummary.mealsQuantity",
                    count = quantity,
                )
            }
            ).replaceQuantity(quantity)
    }

    fun applyAddonsHeader(quantity: Int): String {
        return (
            when {
                quantity == 0 -> stringProvider.getString("myMenu.editableOrderSummary.addonsQuantity[zero]")
                else -> stringProvider.getQuantityString(
                    key = "myMenu.editableOrderSummary.addonsQuantity",
                    count = quantity,
                )
            }
            ).replaceQuantity(quantity)
    }

    /**
     * Substitutes each occurrence of the literal placeholder. A string without the placeholder is
     * returned unchanged.
     */
    private fun String.replaceQuantity(quantity: Int): String {
        return replace("[quantity]", quantity.toString())
    }
}
