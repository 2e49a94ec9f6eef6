/*
 * Turns the selected add-ons of a recipe selection into stepper list rows plus a quantity header.
 * Each add-on becomes one row whose plus-button state is checked against an overall limit, a
 * per-type limit summed across all selected add-ons of the same type, a per-add-on limit and
 * sold-out status. Add-ons are grouped by type once before mapping so the per-type sum can be read
 * for every row. Surcharges are delegated to SelectedAddonSurchargeUiModelMapper using the
 * add-on's price catalog, and the header is delegated to QuantityHeaderUiModelMapper.
 */
package com.zendemex.food.editableordersummary.ui.mapper

import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.core.food.recipesurcharge.api.ui.model.SurchargeUiModel
import com.zendemex.country.api.model.Country
import com.zendemex.design.component.numberstepper.ButtonState
import com.zendemex.domain.menu.selection.model.SelectedAddon
import com.zendemex.domain.menu.selection.model.SelectedRecipes
import com.zendemex.food.editableordersummary.ui.model.EditableOrderSummaryListEntryUiModel
import com.zendemex.food.editableordersummary.ui.model.SelectedItems
import com.zendemex.localisation.api.stringprovider.StringProvider

class SelectedAddonsUiModelMapper(
    private val stringProvider: StringProvider,
    private val quantityHeaderUiModelMapper: QuantityHeaderUiModelMapper,
    private val surchargeUiModelMapper: SelectedAddonSurchargeUiModelMapper
) {

    /**
     * maxAddonQuantity and addonsQuantity come from the caller and are not derived from
     * selectedRecipes. A maxAddonQuantity of 0 means no overall cap. Rows keep the order of
     * selectedRecipes.selectedAddons.
     */
    fun toSelectedItems(
        country: Country,
        maxAddonQuantity: Int,
        addonsQuantity: Int,
        selectedRecipes: SelectedRecipes,
        isUiEnabled: Boolean
    ): SelectedItems {
        // The grouping uses the full selection, so the per-type total includes add-ons from every
        // row, not just the one being mapped.
        val groupedAddons = selectedRecipes.selectedAddons.groupBy { getAddonType(it) }
        val addons = selectedRecipes.selectedAddons
            .mapIndexed { _, selectedAddon ->
                val addonId = selectedAddon.addon.recipe.id
                // The plus button is deactivated once any overall, per-type or per-addon limit is reached
                val increaseButtonState = when {
                    // Disabled, used when the whole UI is off, takes precedence over the limit
                    // checks. Deactivated is kept for the case where a limit or sold-out status
                    // blocks increasing.
                    !isUiEnabled -> ButtonState.Disabled
                    (maxAddonQuantity != 0 && addonsQuantity == maxAddonQuantity) ||
                        selectedAddon.addon.isSoldOut ||
                        (
                            selectedAddon.addon.selectionLimitPerType != 0 &&
                                groupedAddons[getAddonType(selectedAddon)]
                                    .orEmpty()
                                    .sumOf { it.quantity }
                                    .let { it == selectedAddon.addon.selectionLimitPerType }
                            ) ||
                        (
                            selectedAddon.addon.selectionLimit != 0 &&
                                selectedAddon.addon.selectionLimit == selectedAddon.quantity
                            ) -> {
                        // A limit of 0 means that limit is not applied. For example, with
                        // selectionLimitPerType 3 and two add-ons of that type at quantities 1 and
                        // 2, the sum is 3, so both rows get Deactivated.
                        ButtonState.Deactivated
                    }
                    else -> ButtonState.Enabled
                }

                // The minus button depends only on isUiEnabled, never on limits. The key joins the
                // recipe id with the add-on index, so two rows for the same recipe still get
                // distinct keys.
                EditableOrderSummaryListEntryUiModel(
                    addonType = getAddonType(selectedAddon),
                    addonSku = selectedAddon.addon.sku,
                    addonSelectedQuantity = selectedAddon.quantity,
                    recipeId = addonId,
                    name = selectedAddon.addon.recipe.title,
                    imageUrl = selectedAddon.addon.recipe.imageLink,
                    stepperValue = selectedAddon.quantity,
                    increaseButtonState = increaseButtonState,
                    increaseButtonAccessibility = stringProvider.getString(
                        key = "myMenu.editableOrderSummary.addonModularity.stepperPlusContentDescription",
                        selectedAddon.addon.recipe.title
                    ),
                    decreaseButtonState = if (isUiEnabled) ButtonState.Enabled else ButtonState.Disabled,
                    decreaseButtonAccessibility = stringProvider.getString(
                        key = "myMenu.editableOrderSummary.addonModularity.stepperMinusContentDescription",
                        selectedAddon.addon.recipe.title
                    ),
                    customizationNudgeUiModel = CustomizationNudgeUiModel.EMPTY,
                    surchargeUiModel = getSurchargeUiModel(selectedAddon, country),
                    key = "${selectedAddon.addon.recipe.id}_${selectedAddon.addon.index}"
                )
            }

        // The header count is the addonsQuantity passed in, not a sum over the mapped rows.
        return SelectedItems(
            header = quantityHeaderUiModelMapper.applyAddonsHeader(addonsQuantity),
            items = addons
        )
    }

    private fun getAddonType(selectedAddon: SelectedAddon) =
        selectedAddon.addon.type

    private fun getSurchargeUiModel(
        selectedAddon: SelectedAddon,
        country: Country
    ): SurchargeUiModel {
        // When the add-on has no price catalog, an empty tier list is passed, so the surcharge
        // mapper returns SurchargeUiModel.EMPTY.
        return surchargeUiModelMapper.apply(
            SelectedAddonSurchargeUiModelMapper.Info(
                quantityChosen = selectedAddon.quantity,
                pricePerQuantity = selectedAddon.addon.priceCatalog?.pricePerQuantity.orEmpty(),
                country = country
            )
        )
    }
}
