/*
 * Merges one UI-model stream per delivery week into a stream of sorted lists. Each week is
 * observed on its own and mapped to a UI model. The latest model per week is kept in a map shared
 * by the pipeline, and a full list is emitted only after every week has reported.
 */
package com.zendemex.core.homedeliveries.domain

import com.zendemex.core.homedeliveries.ui.mapper.original.HomeDeliveryUiMapper
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ObserveDeliveryUIModelListUseCase @Inject constructor(
    private val getHomeDeliveryWeekUseCase: ObserveHomeDeliveryWeekUseCase,
    private val homeDeliveryUiMapper: HomeDeliveryUiMapper
) {

    fun observe(
        deliveryWeeks: List<DeliveryStatusInfo>
    ): Observable<List<HomeDeliveryWeekUiModel>> {
        // Keyed by weekId, so a later model for a week replaces the earlier one and the map size
        // counts distinct weeks. An empty input list never emits.
        val uiModelsByWeekId = hashMapOf<String, HomeDeliveryWeekUiModel>()
        return Observable.fromIterable(deliveryWeeks)
            .flatMap { info ->
                getHomeDeliveryWeekUseCase.observe(info)
                    .map { homeDeliveryWeek ->
                        homeDeliveryUiMapper.apply(homeDeliveryWeek)
                    }
            }.map {
                uiModelsByWeekId[it.weekId] = it
            }
            // Emit only once every delivery week has a UI model
            .filter { uiModelsByWeekId.size == deliveryWeeks.size }
            .map {
                // weekId is a String, so the order is lexicographic: "10" sorts before "9".
                uiModelsByWeekId.values.toList().sortedBy { it.weekId }
            }
    }
}
