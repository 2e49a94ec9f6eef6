/*
 * Streams home delivery week UI models for deliveries whose status is actionable, and tags each
 * model with a week index supplied by the caller. The provider's delivery lists become an Rx
 * Observable and are deduplicated. Each new list switches to a fresh UI-model stream from the use
 * case. The models are then paired by position with the week indexes.
 */
package com.zendemex.core.homedeliveries

import com.zendemex.core.homedeliveries.domain.ObserveDeliveryUIModelListUseCase
import com.zendemex.deliveries.api.DeliveryListProvider
import com.zendemex.deliveries.api.filter.FilterInterface
import com.zendemex.deliverystatusinfo.api.domain.model.isActionable
import com.zendemex.homedeliveries.HomeDeliveriesProvider
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.asObservable
import javax.inject.Inject

class DefaultHomeDeliveriesProvider @Inject constructor(
    private val observeDeliveryUIModelListUseCase: ObserveDeliveryUIModelListUseCase,
    private val deliveryListProvider: DeliveryListProvider,
) : HomeDeliveriesProvider {

    /**
     * distinctUntilChanged skips equal consecutive lists so the use-case stream is not restarted
     * for nothing, and switchMap drops the stream of an outdated list once a newer list arrives.
     */
    @Suppress("MaxLineLength")
    override fun observe(weekIndexes: List<Int>): Observable<List<HomeDeliveryWeekUiModel>> =
        deliveryListProvider(
            filters = listOf(FilterInterface { it.deliveryStatus.isActionable() })
        )
            .asObservable()
            .distinctUntilChanged()
            .switchMap { deliveries ->
                observeDeliveryUIModelListUseCase.observe(deliveries)
            }.map { deliveries ->
                addIndexes(deliveries, weekIndexes)
            }

    private fun addIndexes(
        uiModels: List<HomeDeliveryWeekUiModel>,
        weekIndexes: List<Int>
    ): List<HomeDeliveryWeekUiModel> {
        // zip pairs by position and stops at the shorter list, so with three models and two
        // indexes the third model is dropped. The when lists each subtype without an else, and
        // each branch copies its model with the new weekIndex.
        return uiModels.zip(weekIndexes).map { (deliveryWeekModel, weekIndex) ->
            when (deliveryWeekModel) {
                is HomeDeliveryWeekUiModel.HomeDeliveryUiModel -> deliveryWeekModel.copy(
                    weekIndex = weekIndex
                )
                is HomeDeliveryWeekUiModel.NewHomeDeliveryUiModel -> deliveryWeekModel.copy(
                    weekIndex = weekIndex
                )
                is HomeDeliveryWeekUiModel.CrossSellingBannerUiModel -> deliveryWeekModel.copy(
                    weekIndex = weekIndex
                )
            }
        }
    }
}
