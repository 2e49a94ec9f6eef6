/*
 * Builds the surcharge display for a modular addon from the price option that matches the number
 * of people. apply picks the first QuantityOption whose people equals numberOfPeople and returns
 * SurchargeUiModel.EMPTY if none matches. Otherwise it scales that option's totalPrice and
 * baseTotalPrice to the chosen quantity. It formats them as a coloured paid price and a
 * struck-through price before discount.
 */
package com.zendemex.food.editableordersummary.ui.mapper

import com.zendemex.core.food.recipesurcharge.api.ui.model.SurchargeUiModel
import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.extension.formatPrice
import com.zendemex.domain.menu.model.QuantityOption
import com.zendemex.features.food.editableordersummary.R
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.presentation.annotatedstring.Decoration
import com.zendemex.presentation.annotatedstring.TextDecoration
import com.zendemex.usecase.Mapper

class SelectedModularAddonSurchargeUiModelMapper :
    Mapper<SelectedModularAddonSurchargeUiModelMapper.Info, SurchargeUiModel> {

    data class Info(
        val quantityChosen: Int,
        val numberOfPeople: Int,
        val country: Country,
        val quantityOptions: List<QuantityOption>,
    )

    override fun apply(input: Info): SurchargeUiModel {
        val quantityOption = input.quantityOptions.firstOrNull { it.people == input.numberOfPeople }
        return if (quantityOption != null)
            SurchargeUiModel(
                paidPrice = getPrice(quantityOption, input.quantityChosen, input.country),
                priceBeforeDiscount = getPriceBeforeDiscount(
                    quantityOption,
                    input.quantityChosen,
                    input.country
                ),
                discountPercentage = "",
                additionalText = ""
            )
        else
            SurchargeUiModel.EMPTY
    }

    private fun getPrice(
        quantityOption: QuantityOption,
        quantityChosen: Int,
        country: Country
    ): AnnotatedStringWrapper {
        // Integer arithmetic multiplies before dividing, so the result truncates. For example,
        // totalPrice 900, quantityChosen 2 and option quantity 3 give 1800 / 3 = 600. An option
        // quantity of 0 makes the division throw.
        val surcharge = quantityOption.totalPrice * quantityChosen / quantityOption.quantity
        val calculatedBaseSurcharge =
            quantityOption.baseTotalPrice * quantityChosen / quantityOption.quantity

        // The result is empty only when both scaled prices are zero, so a nonzero paid price with
        // a zero base is still shown.
        return if (calculatedBaseSurcharge != 0 || surcharge != 0) {
            // The colour depends on the base price, not the paid price. It is the error colour
            // when a base exists and neutral otherwise.
            val isSurcharge = calculatedBaseSurcharge != 0
            val finalPrice = country.formatPrice(surcharge, false)
            AnnotatedStringWrapper(
                finalPrice,
                TextDecoration(
                    finalPrice,
                    color = if (isSurcharge) R.color.error_600 else R.color.neutral_800
                )
            )
        } else AnnotatedStringWrapper.EMPTY
    }

    /**
     * Uses the same scaling as getPrice and shows the base price only when it is nonzero, struck
     * through in neutral grey.
     */
    private fun getPriceBeforeDiscount(
        quantityOption: QuantityOption,
        quantityChosen: Int,
        country: Country
    ): AnnotatedStringWrapper {
        val calculatedBaseSurcharge =
            quantityOption.baseTotalPrice * quantityChosen / quantityOption.quantity
        return if (calculatedBaseSurcharge != 0) {
            val finalPrice = country.formatPrice(calculatedBaseSurcharge, false)
            AnnotatedStringWrapper(
                finalPrice,
                TextDecoration(
                    finalPrice,
                    decoration = Decoration.LINE_THROUGH,
                    color = R.color.neutral_600
                )
            )
        } else AnnotatedStringWrapper.EMPTY
    }

}
