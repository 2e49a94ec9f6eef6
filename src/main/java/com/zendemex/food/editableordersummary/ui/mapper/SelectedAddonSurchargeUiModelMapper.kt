/*
 * Builds the surcharge shown for one selected add-on by looking up the price tier whose quantity
 * equals the chosen quantity. apply calls getPrice first and returns SurchargeUiModel.EMPTY when
 * that yields the empty wrapper; otherwise getPriceBeforeDiscount repeats the same lookup to add a
 * struck-through base price. Discount percentage and additional text are always empty strings
 * here.
 */
package com.zendemex.food.editableordersummary.ui.mapper

import com.zendemex.core.food.recipesurcharge.api.ui.model.SurchargeUiModel
import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.extension.formatPrice
import com.zendemex.domain.menu.model.AddOnPricePerQuantity
import com.zendemex.features.food.editableordersummary.R
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.presentation.annotatedstring.Decoration
import com.zendemex.presentation.annotatedstring.TextDecoration
import com.zendemex.usecase.Mapper

class SelectedAddonSurchargeUiModelMapper :
    Mapper<SelectedAddonSurchargeUiModelMapper.Info, SurchargeUiModel> {

    data class Info(
        val quantityChosen: Int,
        val pricePerQuantity: List<AddOnPricePerQuantity>,
        val country: Country
    )

    override fun apply(input: Info): SurchargeUiModel {
        val priceFormatted = getPrice(input.pricePerQuantity, input.country, input.quantityChosen)
        /**
         * Reached when no tier matches the chosen quantity or when the matching tier has both
         * price and base price at zero.
         */
        if (priceFormatted == AnnotatedStringWrapper.EMPTY) return SurchargeUiModel.EMPTY
        return SurchargeUiModel(
            paidPrice = priceFormatted,
            priceBeforeDiscount = getPriceBeforeDiscount(input.pricePerQuantity, input.country, input.quantityChosen),
            discountPercentage = "",
            additionalText = ""
        )
    }

    private fun getPrice(
        pricePerQuantity: List<AddOnPricePerQuantity>,
        country: Country,
        quantityChosen: Int
    ): AnnotatedStringWrapper {
        // Only an exact quantity match counts, and the tier's price is used as is, without
        // multiplying by quantity. For example, with tiers for quantities 1 and 2 and a chosen
        // quantity of 3, the result is null, both amounts fall back to 0, and nothing is shown.
        val selectedQuantity = pricePerQuantity.find { it.quantity == quantityChosen }

        val price = selectedQuantity?.price ?: 0
        val basePrice = selectedQuantity?.basePrice ?: 0

        // Only the both-zero case is hidden. A tier with price 0 and base price 500 still shows a
        // formatted zero in error_600 next to the struck-through 500.
        if (basePrice == 0 && price == 0) return AnnotatedStringWrapper.EMPTY

        val priceFormatted = country.formatPrice(price, false)

        // A non-zero base price means the price is discounted and gets highlighted
        return AnnotatedStringWrapper(
            plainString = priceFormatted,
            TextDecoration(
                priceFormatted,
                color = if (basePrice == 0) R.color.neutral_800 else R.color.error_600
            )
        )
    }

    private fun getPriceBeforeDiscount(
        pricePerQuantity: List<AddOnPricePerQuantity>,
        country: Country,
        quantityChosen: Int
    ): AnnotatedStringWrapper {
        // A missing tier gives null and a zero base price means no discount, so both cases leave
        // the struck-through slot empty.
        val basePrice = pricePerQuantity.find { it.quantity == quantityChosen }?.basePrice

        if (basePrice == null || basePrice == 0) return AnnotatedStringWrapper.EMPTY

        val text = country.formatPrice(basePrice, false)

        return AnnotatedStringWrapper(
            plainString = text,
            TextDecoration(
                text,
                color = R.color.neutral_600,
                decoration = Decoration.LINE_THROUGH
            )
        )
    }
}
