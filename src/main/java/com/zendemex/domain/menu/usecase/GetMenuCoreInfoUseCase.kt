/*
 * Pairs a week's delivery with its menu. combineLatest waits until both streams have emitted once,
 * then emits a new MenuCoreInfo each time either emits, using the latest value of the other.
 */
package com.zendemex.domain.menu.usecase

import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.menu.model.MenuCoreInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/** A week's delivery and menu, emitted again whenever either changes (a skip, a new selection). */
class GetMenuCoreInfoUseCase @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val getMenuUseCase: GetMenuUseCase,
) : ObservableUseCase<WeekId, MenuCoreInfo> {

    /**
     * shouldFetch keeps its default of false here, so the menu held in memory is used rather than
     * a new backend fetch.
     */
    override fun observe(params: WeekId): Observable<MenuCoreInfo> =
        Observable.combineLatest(
            getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(params.subscriptionId, params.id)),
            getMenuUseCase.observe(GetMenuUseCase.Params(params.subscriptionId, params.id)),
            ::MenuCoreInfo,
        )
}
