/*
 * Appends editable add-on entries to an incoming list of menu items for the cross-selling screen.
 * doHandle collects every Addon in the subcategories of all the menu's browse parents. It keeps
 * only the infos from AddonInfoListMapper whose recipe id matches one of those add-ons. getAddOns
 * then drops repeated ids and turns each remaining info into a model through
 * EditableWeekAddonInfoMapper.
 */
package com.zendemex.features.browsebycategories.domain.provider.handler.crosssellingscreen

import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.features.browsebycategories.domain.provider.CrossSellingEditableWeekItemsProvider
import com.zendemex.food.editableweek.domain.mapper.AddonInfoListMapper
import com.zendemex.food.editableweek.domain.mapper.EditableWeekAddonInfoMapper
import com.zendemex.food.editableweek.domain.model.AddOnEditableMenuInfo

internal class DefaultCrossSellingEditableWeekAddonInfoHandler(
    private val addonInfoListMapper: AddonInfoListMapper,
    private val countryProvider: CountryProvider,
    private val editableWeekAddonInfoMapper: EditableWeekAddonInfoMapper,
) : CrossSellingEditableWeekAddonInfoHandler() {
    /**
     * The country is read from the provider on first use and then reused for the handler's
     * lifetime. Because the value is cached, later calls never ask the provider again.
     */
    private val country by lazy { countryProvider.getCountry() }

    private fun getAddonInfoList(params: CrossSellingEditableWeekItemsProvider.Params) =
        addonInfoListMapper.map(
            extras = params.menu.extras,
            selectedAddons = params.selectedRecipes.selectedAddons,
            isInteractionsEnabled = params.isInteractionEnabled
        )

    private fun getAddon(menu: Menu) = menu.categoriesToBrowse.parents
        .flatMap { parent ->
            parent.subcategories
                .filter { subcategory -> subcategory.items.any { it is Addon } }
                .flatMap { subcategory -> subcategory.items.filterIsInstance<Addon>() }
        }

    override fun doHandle(
        editableMenuItemList: List<EditableMenuItem>,
        params: CrossSellingEditableWeekItemsProvider.Params
    ): List<EditableMenuItem> {
        val mutableList = editableMenuItemList.toMutableList()
        val menuAddons = getAddon(params.menu)
        val activeMenuAddonIds = menuAddons.map { it.recipe.id }
        val addonInfoList = getAddonInfoList(params)
        val filteredInfoList = addonInfoList
            .filter { it.recipe.id in activeMenuAddonIds }
        val addOns = getAddOns(filteredInfoList, params)
        // Incoming items keep their order and come first, with the add-ons after them. When no
        // add-on matches, the result holds the same items as the input.
        return mutableList + addOns
    }

    private fun getAddOns(
        addonInfoList: List<AddOnEditableMenuInfo>,
        params: CrossSellingEditableWeekItemsProvider.Params
    ): List<EditableMenuItem> {
        val seenIds = hashSetOf<String>()
        return addonInfoList
            .asSequence()
            .filter { seenIds.add(it.id) }
            .map {
                editableWeekAddonInfoMapper.toModel(
                    addon = it,
                    country = country,
                    addonSubscriptionDate = params.firstDeliveryDate.defaultDeliveryDate,
                    isInteractionsEnabled = params.isInteractionEnabled
                )
            }
            .toList()
    }

    override fun shouldHandle(params: CrossSellingEditableWeekItemsProvider.Params): Boolean = true
}
