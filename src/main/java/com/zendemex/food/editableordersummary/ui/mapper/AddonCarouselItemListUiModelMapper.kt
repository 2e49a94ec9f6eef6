/*
 * Maps the add-ons of one category to carousel items. For each item it works out whether the add
 * button is enabled, the image alpha, the surcharge and the discount label. Selection counts are
 * pooled across the whole list plus those already chosen elsewhere in the category, so each item's
 * limit check depends on every other item's quantity.
 */
package com.zendemex.food.editableordersummary.ui.mapper

import com.zendemex.core.food.recipesurcharge.api.domain.model.AddonSurchargeInfo
import com.zendemex.core.food.recipesurcharge.api.ui.mapper.AddonSurchargeUiModelMapper
import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.model.AddOnPriceCatalog
import com.zendemex.domain.menu.model.Addon
import com.zendemex.food.editableordersummary.ui.model.AddonCarouselItemUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

internal class AddonCarouselItemListUiModelMapper(
    private val addonSurchargeUiModelMapper: AddonSurchargeUiModelMapper,
    private val addonDiscountLabelUiModelMapper: AddonDiscountLabelUiModelMapper,
    private val stringProvider: StringProvider,
) {
    fun apply(
        addons: List<Addon>,
        alreadySelectedAddonsCountForCategory: Int,
        country: Country,
        isUiEnabled: Boolean,
    ): List<AddonCarouselItemUiModel> {
        // This is the shared total for the category. Add-ons with 1 and 2 chosen, plus 1 already
        // selected, give 4, and every item compares that total against its own limit.
        val totalSelectedAddonsCountForCategory = addons.sumOf { it.quantityChosen } +
            alreadySelectedAddonsCountForCategory
        return addons.map { addon ->
            val isInfinite = addon.selectionLimitPerType == InfiniteAddonSelectionLimit

            // A limit of 0 never blocks. Otherwise, with a total of 4 and a limit of 4 the limit
            // counts as reached, and the plus button turns off even for items not yet chosen.
            val isMaxNumberOfAddonsForTypeReached = !isInfinite &&
                totalSelectedAddonsCountForCategory >= addon.selectionLimitPerType
            // The double negation reduces to isUiEnabled. The button needs the UI enabled, the
            // item in stock and the category limit not reached.
            val shouldEnablePlusButton = !isUiEnabled.not() && !addon.isSoldOut &&
                isMaxNumberOfAddonsForTypeReached.not()

            val surcharges = addonSurchargeUiModelMapper.apply(
                AddonSurchargeInfo(
                    quantityChosen = addon.quantityChosen,
                    defaultQuantity = addon.defaultQuantity,
                    quantityOptions = addon.quantityOptions,
                    priceCatalog = addon.priceCatalog ?: AddOnPriceCatalog.EMPTY,
                    country = country,
                ),
            )
            val discountLabel = addonDiscountLabelUiModelMapper.apply(
                recipeLabel = addon.recipe.label,
                priceCatalog = addon.priceCatalog,
                isSoldOut = addon.isSoldOut,
                isSelected = addon.isSelected,
            )
            val alpha = if (addon.isSoldOut) 0.5f else 1.0f
            AddonCarouselItemUiModel(
                id = addon.recipe.id,
                index = addon.index,
                name = addon.recipe.title,
                imageUrl = addon.recipe.imageLink,
                imageAlpha = alpha,
                isAddButtonEnabled = shouldEnablePlusButton,
                isSoldOut = addon.isSoldOut,
                soldOutText = stringProvider.getString("myMenu.editableOrderSummary.unSelected.addons.sold.out"),
                addonDiscountLabelUiModel = discountLabel,
                surchargeUiModel = surcharges,
                addonType = addon.type,
                addonSku = addon.sku,
            )
        }
    }

    private companion object {
        // A selection limit per type of 0 means there is no limit
        const val InfiniteAddonSelectionLimit = 0
    }
}
