/*
 * Builds the unselected-addons carousel for the editable order summary from the addons use case
 * result. apply maps a None result straight to AddonUnSelectedItems.None and hands Addons results
 * to toModel. toModel returns a CarouselType only when the status is Show and at least one addon
 * survives filtering. filterAddons maps the result's selectedAddons list through
 * AddonCarouselItemListUiModelMapper, then drops every item whose id equals a recipeId already in
 * the passed SelectedItems. The header and button texts come from the string provider by fixed
 * keys.
 */
package com.zendemex.food.editableordersummary.ui.mapper

import com.zendemex.country.api.model.Country
import com.zendemex.food.editableordersummary.domain.model.AddonsStatus
import com.zendemex.food.editableordersummary.domain.usecase.GetAddonsInEosResultUseCase
import com.zendemex.food.editableordersummary.ui.model.AddonCarouselItemUiModel
import com.zendemex.food.editableordersummary.ui.model.AddonUnSelectedItems
import com.zendemex.food.editableordersummary.ui.model.SelectedItems
import com.zendemex.localisation.api.stringprovider.StringProvider

internal class UnselectedAddonsMapper(
    private val stringProvider: StringProvider,
    private val addonCarouselItemListUiModelMapper: AddonCarouselItemListUiModelMapper,
) {

    fun apply(
        country: Country,
        addonsInEos: GetAddonsInEosResultUseCase.Result,
        selectedAddons: SelectedItems,
        isUiEnabled: Boolean,
    ): AddonUnSelectedItems {
        return when (addonsInEos) {
            is GetAddonsInEosResultUseCase.Result.Addons -> toModel(addonsInEos, country, selectedAddons, isUiEnabled)
            GetAddonsInEosResultUseCase.Result.None -> AddonUnSelectedItems.None
        }
    }

    private fun toModel(
        addonsInEos: GetAddonsInEosResultUseCase.Result.Addons,
        country: Country,
        selectedAddons: SelectedItems,
        isUiEnabled: Boolean,
    ): AddonUnSelectedItems {
        // Hide returns early, before any strings are looked up or items are mapped.
        if (addonsInEos.addonsStatus is AddonsStatus.Hide) {
            return AddonUnSelectedItems.None
        }
        val addonsTitle = stringProvider.getString(UNSELECTED_ADDONS_TITLE_KEY)
        val ctaText = stringProvider.getString(ADDONS_CAROUSEL_CTA_KEY)
        val addons = filterAddons(addonsInEos, country, selectedAddons, isUiEnabled)
        // An empty list gives None whatever the status, so a Show status where every addon is
        // already selected still hides the carousel.
        if (addons.isEmpty()) return AddonUnSelectedItems.None
        // Any status other than Hide or Show also ends as None here.
        return if (addonsInEos.addonsStatus is AddonsStatus.Show) {
            AddonUnSelectedItems.CarouselType(
                header = addonsTitle,
                items = addons,
                browseAllCta = ctaText,
            )
        } else {
            AddonUnSelectedItems.None
        }
    }

    /**
     * Maps the addons to carousel items, leaving out those already present in [selectedAddons].
     */
    private fun filterAddons(
        addonsInEos: GetAddonsInEosResultUseCase.Result.Addons,
        country: Country,
        selectedAddons: SelectedItems,
        isUiEnabled: Boolean,
    ): List<AddonCarouselItemUiModel> {
        // Every mapped item is checked against this list, so the filter's cost grows with the item
        // count times the selected id count.
        val alreadySelectedAddonIds = selectedAddons.items.map { it.recipeId }

        return addonCarouselItemListUiModelMapper
            .apply(
                addonsInEos.selectedAddons,
                0,
                country = country,
                isUiEnabled = isUiEnabled,
            )
            .filterNot { alreadySelectedAddonIds.contains(it.id) }
    }

    companion object {
        private const val UNSELECTED_ADDONS_TITLE_KEY = "myMenu.editableOrderSummary.unSelected.addons.title"
        private const val ADDONS_CAROUSEL_CTA_KEY = "myMenu.editableOrderSummary.addons.carousel.cta"
    }
}
