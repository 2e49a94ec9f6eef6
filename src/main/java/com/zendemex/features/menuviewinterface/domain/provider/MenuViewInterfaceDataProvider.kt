package com.zendemex.features.menuviewinterface.domain.provider

import com.zendemex.core.food.browsebycategory.api.domain.provider.BrowseConfigProvider
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceInfo
import javax.inject.Inject

/**
 * The menu overview's settings, read from the browse configuration each time: its market carousel
 * shows the add-ons of the configured carousel category ("category" of a "category:subcategory"
 * slug).
 */
class MenuViewInterfaceDataProvider @Inject constructor(
    private val browseConfigProvider: BrowseConfigProvider,
) {
    operator fun invoke(): MenuViewInterfaceInfo =
        MenuViewInterfaceInfo(
            marketCategoryName = browseConfigProvider.getBrowseConfig().mviCarouselCategory.substringBefore(':'),
        )
}
