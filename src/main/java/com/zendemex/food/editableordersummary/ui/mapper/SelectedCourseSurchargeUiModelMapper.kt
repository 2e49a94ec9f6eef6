/*
 * Builds the surcharge shown for a selected course from its CourseCharge, scaling both the paid
 * total and the base total by the chosen quantity. Only the CourseCharge.Charge variant produces
 * content. It is also skipped when both amounts are zero. Every amount is prefixed with a
 * localized plus-sign string. The additional text comes from the menu label when one exists,
 * otherwise from a string key built from the charge reason.
 */
package com.zendemex.food.editableordersummary.ui.mapper

import com.zendemex.core.food.recipesurcharge.api.ui.model.SurchargeUiModel
import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.extension.formatPrice
import com.zendemex.domain.menu.model.CourseCharge
import com.zendemex.domain.menu.model.RecipeMenu
import com.zendemex.features.food.editableordersummary.R
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.presentation.annotatedstring.Decoration
import com.zendemex.presentation.annotatedstring.TextDecoration
import com.zendemex.usecase.Mapper

class SelectedCourseSurchargeUiModelMapper(
    private val stringProvider: StringProvider
) : Mapper<SelectedCourseSurchargeUiModelMapper.Info, SurchargeUiModel> {

    data class Info(
        val quantityChosen: Int,
        val country: Country,
        val charge: CourseCharge,
        val label: RecipeMenu.Label?
    )

    override fun apply(input: Info): SurchargeUiModel {
        /**
         * Any non-Charge variant of CourseCharge maps to SurchargeUiModel.EMPTY.
         */
        return when (input.charge) {
            is CourseCharge.Charge -> {
                if (shouldShowZeroWhenPromotion(input.charge)) {
                    SurchargeUiModel(
                        paidPrice = getPrice(input.charge, input),
                        priceBeforeDiscount = getPriceBeforeDiscount(input.charge, input),
                        discountPercentage = "",
                        additionalText = getAdditionalText(input.charge, input)
                    )
                } else SurchargeUiModel.EMPTY
            }
            else -> SurchargeUiModel.EMPTY
        }
    }

    private fun shouldShowZeroWhenPromotion(charge: CourseCharge.Charge): Boolean {
        // This returns false only when both amounts are zero. A promotion with totalAmount 0 and a
        // non-zero base still shows a zero price.
        return !(charge.baseTotalAmount == 0 && charge.totalAmount == 0)
    }

    private fun getPrice(charge: CourseCharge.Charge, info: Info): AnnotatedStringWrapper {
        // For example, a totalAmount of 299 with a quantity of 2 formats 598 with the plus prefix.
        // The price is colored error_600 whenever a base amount exists, marking it as discounted.
        val format = format(info.country, charge.totalAmount * info.quantityChosen)
        return AnnotatedStringWrapper(
            plainString = format,
            TextDecoration(
                format,
                color = if (charge.baseTotalAmount == 0) R.color.neutral_800 else R.color.error_600
            )
        )
    }

    private fun getPriceBeforeDiscount(charge: CourseCharge.Charge, info: Info): AnnotatedStringWrapper {
        // A zero base amount, or a quantity of 0, leaves the struck-through slot empty.
        val baseTotalAmount = charge.baseTotalAmount * info.quantityChosen
        if (baseTotalAmount == 0) {
            return AnnotatedStringWrapper.EMPTY
        }
        val text = format(info.country, baseTotalAmount)
        return AnnotatedStringWrapper(
            plainString = text,
            TextDecoration(
                text,
                color = R.color.neutral_600,
                decoration = Decoration.LINE_THROUGH
            )
        )
    }

    private fun getAdditionalText(charge: CourseCharge.Charge, info: Info): String {
        // A label with non-null text overrides the reason-based string entirely.
        val labelText = info.label?.text
        if (labelText != null) {
            return labelText
        }

        // The key embeds the string form of charge.reason, so each reason needs its own localized
        // entry under this prefix.
        return stringProvider.getString("mealChoice.oneOffChanges.${charge.reason}")
    }

    /**
     * Every amount, total or base, gets the plus-sign string prepended.
     */
    private fun format(country: Country, amount: Int) =
        stringProvider.getString("menu.editableOrderSummary.price.promotion.plus.sign") +
            country.formatPrice(amount, false)
}
