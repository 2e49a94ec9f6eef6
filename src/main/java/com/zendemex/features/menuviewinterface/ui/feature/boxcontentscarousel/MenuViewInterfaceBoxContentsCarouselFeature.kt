package com.zendemex.features.menuviewinterface.ui.feature.boxcontentscarousel

import com.zendemex.features.menuviewinterface.ui.model.DeliveryLayerSectionUiModel
import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Observable

/**
 * The "your order" section of a week's header (what the box holds), shown while the week runs.
 */
interface MenuViewInterfaceBoxContentsCarouselFeature {
    fun isEnabledForWeek(weekId: WeekId): Observable<Boolean>
    fun bindDeliveryLayerSectionUiModel(weekId: WeekId): Observable<DeliveryLayerSectionUiModel>
}
