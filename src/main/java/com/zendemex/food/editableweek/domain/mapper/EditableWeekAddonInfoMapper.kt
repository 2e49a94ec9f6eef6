/*
 * Turns an add-on's editable menu info into the model shown in the editable week by combining the
 * results of three injected collaborators. toModel asks private helpers for the recipe info with
 * its label, the surcharge data and the subscription state, and asks the tags mapper for the
 * add-on tags. The selection, index and lock flag pass through unchanged. Surcharge and
 * subscription both read the locally chosen quantity from the selection, so both react to the same
 * local edit.
 */
package com.zendemex.food.editableweek.domain.mapper

import com.zendemex.core.food.productlabel.api.domain.mapper.AddonLabelProvider
import com.zendemex.core.food.producttags.api.domain.mapper.ProductTagsInfoMapper
import com.zendemex.core.food.recipesurcharge.api.domain.model.AddonSurchargeInfo
import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.model.AddOnPriceCatalog
import com.zendemex.domain.menu.model.RecipeMenu
import com.zendemex.domain.menu.recipeitem.model.RecipeInfo
import com.zendemex.domain.menu.recipeitem.model.toRecipeInfo
import com.zendemex.food.addonssubscription.domain.mapper.AddonSubscriptionInfoMapperParams
import com.zendemex.food.addonssubscription.domain.model.AddonSubscriptionInfo
import com.zendemex.food.editableweek.domain.model.AddOnEditableMenuInfo
import com.zendemex.food.editableweek.domain.model.EditableWeekAddonInfo
import com.zendemex.usecase.Mapper

internal class EditableWeekAddonInfoMapper(
    private val addonPromotionalProvider: AddonLabelProvider,
    private val productTagsInfoMapper: ProductTagsInfoMapper,
    private val addonSubscriptionInfoMapper: Mapper<AddonSubscriptionInfoMapperParams, AddonSubscriptionInfo>,
) {

    /**
     * addonSubscriptionDate and isInteractionsEnabled are not checked here and are passed straight
     * to the subscription mapper.
     */
    fun toModel(
        addon: AddOnEditableMenuInfo,
        country: Country,
        addonSubscriptionDate: String,
        isInteractionsEnabled: Boolean,
    ): EditableWeekAddonInfo {
        return EditableWeekAddonInfo(
            index = addon.index,
            recipeInfo = getRecipeInfo(addon),
            recipeTagsInfo = productTagsInfoMapper.get(
                tags = addon.recipe.tags,
                isAddon = true
            ),
            selection = addon.selection,
            addonSurchargeInfo = getAddonSurchargeInfo(addon, country),
            addonSubscriptionInfo = getAddonSubscriptionInfo(addon, addonSubscriptionDate, isInteractionsEnabled),
            isLocked = addon.isLocked,
        )
    }

    /**
     * Recipe info takes its sold-out and selected flags from the menu info, then its label is
     * replaced by the promotional provider's result, which may be null.
     */
    private fun getRecipeInfo(
        addon: AddOnEditableMenuInfo,
    ): RecipeInfo = addon.recipe
        .toRecipeInfo(isSoldOut = addon.isSoldOut, isSelected = addon.isSelected)
        .copy(label = getRecipeLabel(addon))

    /**
     * The preselected quantity is sent as the original selection and isPreselectable is sent as
     * isMandatory, so the subscription mapper can compare a local quantity of 2 against an
     * original 1.
     */
    private fun getAddonSubscriptionInfo(
        addon: AddOnEditableMenuInfo,
        addonSubscriptionDate: String,
        isInteractionsEnabled: Boolean,
    ): AddonSubscriptionInfo = addonSubscriptionInfoMapper.apply(
        AddonSubscriptionInfoMapperParams(
            localQuantity = addon.selection.local.quantity,
            originalSelection = addon.preselectedQuantity,
            isMandatory = addon.isPreselectable,
            addonSubscriptionDate = addonSubscriptionDate,
            isSoldOut = addon.isSoldOut,
            isInteractionsEnabled = isInteractionsEnabled,
        )
    )

    /**
     * A missing price catalog becomes AddOnPriceCatalog.EMPTY, so surcharge info is built even for
     * add-ons without pricing.
     */
    private fun getAddonSurchargeInfo(addon: AddOnEditableMenuInfo, country: Country): AddonSurchargeInfo =
        AddonSurchargeInfo(
            quantityChosen = addon.selection.local.quantity,
            defaultQuantity = addon.defaultQuantity,
            quantityOptions = addon.quantityOptions,
            priceCatalog = addon.priceCatalog ?: AddOnPriceCatalog.EMPTY,
            country = country,
        )

    /**
     * Unlike the surcharge path, this passes the price catalog through as it is, which may be
     * null.
     */
    private fun getRecipeLabel(addon: AddOnEditableMenuInfo): RecipeMenu.Label? =
        addonPromotionalProvider.getAddonLabel(addon.recipe.label, addon.priceCatalog)
}
