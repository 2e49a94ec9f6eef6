package com.zendemex.core.food.recipesurcharge.ui.mapper

import com.zendemex.core.food.recipesurcharge.api.domain.model.AddonSurchargeInfo
import com.zendemex.core.food.recipesurcharge.api.ui.mapper.AddonSurchargeUiModelMapper
import com.zendemex.core.food.recipesurcharge.api.ui.model.SurchargeUiModel
import com.zendemex.country.api.extension.formatMoney
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper

/**
 * An add-on's price for the quantity chosen (or, with none chosen, its default quantity), from its
 * price catalog, else from its quantity options; nothing when it has no price.
 */
class DefaultAddonSurchargeUiModelMapper : AddonSurchargeUiModelMapper {
    override fun apply(info: AddonSurchargeInfo): SurchargeUiModel {
        val quantity = if (info.quantityChosen > 0) info.quantityChosen else maxOf(info.defaultQuantity, 1)
        val cents = info.priceCatalog.pricePerQuantity.firstOrNull { it.quantity == quantity }?.price
            ?: info.quantityOptions.firstOrNull { it.quantity == quantity }?.price
            ?: return SurchargeUiModel.EMPTY
        if (cents <= 0) return SurchargeUiModel.EMPTY
        return SurchargeUiModel(
            paidPrice = AnnotatedStringWrapper(plainString = "+" + info.country.formatMoney(cents / 100.0)),
            priceBeforeDiscount = AnnotatedStringWrapper.EMPTY,
            discountPercentage = "",
            additionalText = "",
        )
    }
}
