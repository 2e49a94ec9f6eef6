/*
 * Turns one category's addons into market carousel data: it keeps the unsold addons whose type
 * equals the category name, numbers them in order and attaches the category and the week flags.
 */
package com.zendemex.features.menuviewinterface.domain.mapper

import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceMarketCarouselInfo
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceMarketCarouselInfoMapperParams
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceMapper
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketItemMapperParams
import javax.inject.Inject

class MenuViewInterfaceMarketCarouselInfoMapper @Inject constructor() :
    MenuViewInterfaceMapper<MenuViewInterfaceMarketCarouselInfoMapperParams, MenuViewInterfaceMarketCarouselInfo> {
    override fun apply(input: MenuViewInterfaceMarketCarouselInfoMapperParams): MenuViewInterfaceMarketCarouselInfo {
        // Positions are assigned after filtering, so they have no gaps. For addons A (Dessert), B
        // (Dessert, sold out), C (Snacks) and D (Dessert) with category Dessert, A gets 0 and D
        // gets 1. If nothing matches, the result holds an empty list rather than null.
        val marketItems = input.addons
            .filter { it.type == input.categoryName && !it.isSoldOut }
            .mapIndexed { index, addon ->
                MenuViewInterfaceMarketItemMapperParams(
                    position = index,
                    addOn = addon,
                    country = input.country
                )
            }
        return MenuViewInterfaceMarketCarouselInfo(
            marketItems = marketItems,
            categoryName = input.categoryName,
            isSingleWeekEnabled = input.isSingleWeekEnabled,
            isSkippedStoreEnabled = input.isEditableWeek
        )
    }
}
