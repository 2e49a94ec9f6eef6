/*
 * Turns a selected add-on into a labelled price row for the order summary. A plain add-on is
 * priced from the band whose quantity matches the chosen quantity. A modular add-on is priced from
 * the option whose people count matches, scaled by the chosen quantity. Either path yields a null
 * price when no entry matches. All formatting uses one lazily obtained country.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.mapper

import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.extension.formatPrice
import com.zendemex.domain.menu.model.AddOnPricePerQuantity
import com.zendemex.domain.menu.model.QuantityOption
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.PriceUiModel
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.SelectedItemUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.usecase.Mapper

class SelectedAddonTitleUiModelMapper(
    private val simpleStringProvider: SimpleStringProvider,
    private val countryProvider: () -> Country
) : Mapper<SelectedAddonTitleUiModelMapper.Param, SelectedItemUiModel.ItemPriceUiModel> {

    sealed class Param {
        data class Addon(
            val recipeName: String,
            val quantityChosen: Int,
            val pricePerQuantity: List<AddOnPricePerQuantity>
        ) : Param()

        data class ModularAddon(
            val recipeName: String,
            val quantityChosen: Int,
            val numberOfPeople: Int,
            val quantityOptions: List<QuantityOption>
        ) : Param()
    }

    /**
     * Resolved on first use and then cached for the mapper's lifetime, so countryProvider runs at
     * most once per instance.
     */
    private val country: Country by lazy { countryProvider() }

    override fun apply(input: Param): SelectedItemUiModel.ItemPriceUiModel =
        when (input) {
            is Param.Addon -> SelectedItemUiModel.ItemPriceUiModel(
                label = input.recipeName,
                priceUiModel = getPrice(input.pricePerQuantity, country, input.quantityChosen)
            )
            is Param.ModularAddon -> SelectedItemUiModel.ItemPriceUiModel(
                label = input.recipeName,
                priceUiModel = input.getPrice()
            )
        }

    private fun getPrice(pricePerQuantity: List<AddOnPricePerQuantity>, country: Country, quantityChosen: Int) =
        pricePerQuantity.firstOrNull { it.quantity == quantityChosen }?.let { quantityPriceBand ->
            val price = quantityPriceBand.price
            // An original price is shown only when the base differs from the paid price and is
            // non-zero. For example, base 500 and price 400 give an original of 500 and a paid
            // price of 400. Base 0 suppresses the original price entirely.
            val priceWithDiscount = quantityPriceBand.basePrice != quantityPriceBand.price && quantityPriceBand.basePrice != 0

            PriceUiModel(
                originalPrice = if (priceWithDiscount) country.formatPrice(quantityPriceBand.basePrice, false) else null,
                paidPrice = formattedPrice(price)
            )
        }

    /**
     * Uses the first option whose people equals numberOfPeople. When none matches, the price model
     * is null.
     */
    private fun Param.ModularAddon.getPrice() =
        quantityOptions.firstOrNull { it.people == numberOfPeople }?.let { quantityOption ->
            val paidPrice = modularAddonPaidPrice(quantityOption, quantityChosen)
            val originalPrice = modularAddonOriginalPrice(quantityOption, quantityChosen)
            PriceUiModel(
                paidPrice = paidPrice,
                originalPrice = originalPrice
            )
        }

    private fun modularAddonPaidPrice(quantityOption: QuantityOption, quantityChosen: Int): String {
        // Integer division truncates any remainder. For example, totalPrice 900, quantity 3 and
        // quantityChosen 2 give 1800 / 3 = 600.
        val priceForAllAddOns = (quantityOption.totalPrice * quantityChosen) / quantityOption.quantity
        return formattedPrice(priceForAllAddOns)
    }

    private fun formattedPrice(price: Int): String {
        return when {
            // A zero price shows the localized "free" text instead of a formatted zero amount.
            price == 0 -> simpleStringProvider.getString("discountAwareness.oneOffsAndCredits.free")
            else -> country.formatPrice(price, false)
        }
    }

    private fun modularAddonOriginalPrice(quantityOption: QuantityOption, quantityChosen: Int): String? {
        val priceForAllAddOns = (quantityOption.baseTotalPrice * quantityChosen) / quantityOption.quantity
        return when {
            // A zero scaled base total gives no original price. There is no comparison against the
            // paid price here, so an equal non-zero value is still returned.
            priceForAllAddOns == 0 -> null
            else -> country.formatPrice(priceForAllAddOns, false)
        }
    }
}
