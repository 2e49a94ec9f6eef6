/*
 * Turns a course charge into an optional price label for the selected items list. Only a
 * CourseCharge.Charge with a nonzero base or total amount yields a model; any other input yields
 * null. The label comes from the menu label text or from a reason-keyed string. The paid and
 * pre-discount prices are each multiplied by the chosen quantity and prefixed with a localized
 * plus sign.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.mapper

import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.extension.formatPrice
import com.zendemex.domain.menu.model.CourseCharge
import com.zendemex.domain.menu.model.RecipeMenu
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.PriceUiModel
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.SelectedItemUiModel.ItemPriceUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.usecase.Mapper

internal class SelectedCourseLabelMapper(
    private val stringProvider: SimpleStringProvider,
) : Mapper<SelectedCourseLabelMapper.Info, ItemPriceUiModel?> {

    override fun apply(input: Info): ItemPriceUiModel? =
        with(input) {
            if (charge is CourseCharge.Charge && charge.shouldShowZeroWhenPromotion) {
                val additionalText = getAdditionalText(charge, input)
                val price = getPrice(charge, input)
                val priceBeforeDiscount = getPriceBeforeDiscount(charge, input)
                ItemPriceUiModel(
                    label = additionalText,
                    priceUiModel =
                        PriceUiModel(
                            originalPrice = priceBeforeDiscount,
                            paidPrice = price,
                        ),
                )
            } else {
                null
            }
        }

    /**
     * True when either amount is nonzero, so a free promotion still shows. For example, base 500
     * with total 0 renders a zero paid price next to the original price.
     */
    private val CourseCharge.Charge.shouldShowZeroWhenPromotion: Boolean
        get() = baseTotalAmount != 0 || totalAmount != 0

    private fun getPrice(
        charge: CourseCharge.Charge,
        input: Info,
    ) = (charge.totalAmount * input.quantityChosen)
        .format(input.country)

    private fun getPriceBeforeDiscount(
        charge: CourseCharge.Charge,
        input: Info,
    ): String? {
        // Example: base 300 and quantity 2 give 600, which becomes the original price. A base of 0
        // yields null, so only the paid price is shown.
        val baseAmount = charge.baseTotalAmount * input.quantityChosen
        return if (baseAmount == 0) {
            // no base amount, so there is no price before discount
            null
        } else {
            // price before discount
            baseAmount.format(input.country)
        }
    }

    /**
     * A label on the Info wins. Otherwise the charge reason is appended to the oneOffChanges key
     * prefix to look up the text.
     */
    private fun getAdditionalText(
        charge: CourseCharge.Charge,
        input: Info,
    ) = input.label?.text
        ?: stringProvider.getString("${"mealChoice.oneOffChanges."}${charge.reason}")

    data class Info(
        val quantityChosen: Int,
        val country: Country,
        val charge: CourseCharge,
        val label: RecipeMenu.Label?,
    )

    /**
     * Prepends the localized plus-sign string to the amount formatted for the country.
     */
    private fun Int.format(country: Country) =
        "${stringProvider.getString("menu.editableOrderSummary.price.promotion.plus.sign")}${
            country.formatPrice(this, false)
        }"
}
