package com.zendemex.features.menuviewinterface.ui.feature.editdeliveryheader

import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceDeliveryLayerBarUiModel
import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Observable

/**
 * The delivery bar a week's header shows with the menu overview (while the week can be changed).
 */
interface MenuViewInterfaceEditDeliveryHeaderFeature {
    fun isEnabledForWeek(weekId: WeekId): Observable<Boolean>
    fun bindDeliveryLayerBarUiModel(weekId: WeekId): Observable<MenuViewInterfaceDeliveryLayerBarUiModel>
}
