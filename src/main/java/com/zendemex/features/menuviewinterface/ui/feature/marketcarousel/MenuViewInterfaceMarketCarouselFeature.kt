package com.zendemex.features.menuviewinterface.ui.feature.marketcarousel

import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Observable

/**
 * Whether a week's menu overview shows the market (add-ons) carousel.
 */
interface MenuViewInterfaceMarketCarouselFeature {
    fun isEnabledForWeek(weekId: WeekId): Observable<Boolean>
}
