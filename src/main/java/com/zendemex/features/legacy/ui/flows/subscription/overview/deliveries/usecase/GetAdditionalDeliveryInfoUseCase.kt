/*
 * Builds the extra details shown for one delivery date by merging two live streams: the unpause
 * state for that subscription and date, and whether the week has a menu. Both streams are keyed by
 * the same subscription id and delivery date id. Nothing is emitted until each stream has produced
 * a value; after that, a change in either one yields a fresh AdditionalDeliveryInfo. Repeated
 * equal results are dropped.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.usecase

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.status.GetMyDeliveriesUltimateUnpauseStateUseCase
import com.zendemex.domain.delivery.status.model.MyDeliveriesUltimateUnpauseState
import com.zendemex.domain.menu.usecase.DoesWeekHaveMenuUseCase
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.AdditionalDeliveryInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

class GetAdditionalDeliveryInfoUseCase @Inject constructor(
    private val doesWeekHaveMenuUseCase: DoesWeekHaveMenuUseCase,
    private val getMyDeliveriesUltimateUnpauseStateUseCase: GetMyDeliveriesUltimateUnpauseStateUseCase
) : ObservableUseCase<GetAdditionalDeliveryInfoUseCase.Params, AdditionalDeliveryInfo> {

    override fun observe(params: Params): Observable<AdditionalDeliveryInfo> {
        val deliveryDate = params.deliveryDate
        // combineLatest pairs the newest value of each source, so an update to the menu flag
        // reuses the last unpause state, and the reverse.
        return Observable
            .combineLatest(
                getMyDeliveriesUltimateUnpauseStateUseCase.observe(
                    GetMyDeliveriesUltimateUnpauseStateUseCase.Params(params.subscriptionId, deliveryDate.id)
                ),
                doesWeekHaveMenuUseCase.observe(WeekId(deliveryDate.id, params.subscriptionId)),
                BiFunction { ultimateUnpauseState: MyDeliveriesUltimateUnpauseState, doesWeekHaveMenu: Boolean ->
                    CombinedData(ultimateUnpauseState, doesWeekHaveMenu)
                }
            )
            .switchMap {
                // Wrapping a single value in Observable.just inside switchMap acts as a plain map:
                // each combined pair becomes exactly one AdditionalDeliveryInfo.
                Observable.just(
                    AdditionalDeliveryInfo(
                        it.doesWeekHaveMenu,
                        it.ultimateUnpauseState
                    )
                )
            }
            .distinctUntilChanged()
    }

    /**
     * The delivery date's id is used both as the unpause-state key and as the week part of WeekId.
     */
    data class Params(
        val subscriptionId: String,
        val deliveryDate: DeliveryDate
    )

    /**
     * Holds the latest pair from combineLatest until it is turned into the public model.
     */
    private data class CombinedData(
        val ultimateUnpauseState: MyDeliveriesUltimateUnpauseState,
        val doesWeekHaveMenu: Boolean
    )
}
