package com.zendemex.features.menuviewinterface.ui.feature.carousel

import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketCarouselUiModel
import io.reactivex.rxjava3.core.Observable

/**
 * The carousel of a week's add-ons (the market) in the menu overview.
 */
interface MenuViewInterfaceAddonsCarouselFeature {
    fun bindAddonsCarouselUiModel(weekId: String): Observable<MenuViewInterfaceMarketCarouselUiModel>
}
