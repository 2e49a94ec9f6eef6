/*
 * Adds the output of the recipes carousel mapper after the existing editable menu items. doHandle
 * packs delivery date, menu, subscription preset, promo card and menu-view-interface state fields
 * from the params into a MenuRecipeInfo, together with a lazily resolved country. That
 * MenuRecipeInfo is passed to the mapper. shouldHandle accepts every params value.
 */
package com.zendemex.features.legacy.features.menu.editable.domain.provider.handler

import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.features.legacy.features.menu.editable.domain.provider.EditableMenuItemsProvider
import com.zendemex.features.menuviewinterface.domain.mapper.MenuViewInterfaceRecipesCarouselInfoMapper
import com.zendemex.features.menuviewinterface.domain.models.MenuRecipeInfo
import com.zendemex.food.editableweek.domain.provider.helper.base.EditableMenuItemsHandler
import javax.inject.Inject

internal class MenuViewInterfaceSelectedCarouselHandler @Inject constructor(
    private val countryProvider: CountryProvider,
    private val menuViewInterfaceRecipesCarouselMapper: MenuViewInterfaceRecipesCarouselInfoMapper,
) : EditableMenuItemsHandler<EditableMenuItemsProvider.Params>() {
    /**
     * The country is fetched once on first use and shared by all later doHandle calls on this
     * instance.
     */
    private val country: Country by lazy { countryProvider.getCountry() }

    override fun shouldHandle(params: EditableMenuItemsProvider.Params) = true

    override fun doHandle(
        editableMenuItemList: List<EditableMenuItem>,
        params: EditableMenuItemsProvider.Params,
    ): List<EditableMenuItem> {
        // Resize-delivery and single-week availability are read from menuViewInterfaceState, not
        // from the params themselves.
        val menuRecipeInfo = MenuRecipeInfo(
            deliveryDate = params.deliveryDate,
            menu = params.menu,
            subscriptionPresetHandle = params.subscriptionPresetHandle,
            subscriptionPresetName = params.subscriptionPresetName,
            country = country,
            extraMealsPromoCardInfo = params.extraMealsPromoCardInfo,
            resizeDeliveryComponentInfo = params.menuViewInterfaceState.resizeDeliveryComponentInfo,
            singleWeekAvailabilityInfo = params.menuViewInterfaceState.singleWeekFeatureAvailabilityInfo,
        )
        // The plus operator builds a new list, so the caller's list is left unchanged.
        return editableMenuItemList + menuViewInterfaceRecipesCarouselMapper.apply(menuRecipeInfo)
    }
}
