/*
 * Builds a stream of toolbar info for one delivery of one subscription. It combines the latest
 * delivery status with the week's summary info, skips a pair equal to the previous one, and then
 * branches on the status. ReadyForFeedback adds a live rated-menu flag, Upcoming adds the country
 * and summary, and any other status carries only itself. switchMap drops the inner stream of the
 * previous pair as soon as a new pair arrives.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.navigation.toolbar

import com.zendemex.country.api.CountryProvider
import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.status.GetDeliveryStatusUseCase
import com.zendemex.domain.menu.model.SummaryInfo
import com.zendemex.features.legacy.ui.flows.deliveryheader.usecase.GetSummaryInfoUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

class GetDeliveryToolbarInfoUseCase @Inject constructor(
    private val checkRatedMenuUseCase: CheckRatedMenuUseCase,
    private val getDeliveryStatusUseCase: GetDeliveryStatusUseCase,
    private val countryProvider: CountryProvider,
    private val getSummaryInfoUseCase: GetSummaryInfoUseCase
) : ObservableUseCase<GetDeliveryToolbarInfoUseCase.Params, DeliveryToolbarInfo> {
    data class Params(val subscriptionId: String, val deliveryDate: DeliveryDate)

    override fun observe(params: Params): Observable<DeliveryToolbarInfo> {
        val (subscriptionId, deliveryDate) = params
        /**
         * The summary is looked up by this WeekId, built from the delivery date id and the
         * subscription id.
         */
        val weekId = WeekId(deliveryDate.id, subscriptionId)

        /**
         * Nothing is emitted until both sources have emitted once. After that, a new pair is
         * emitted whenever either source emits.
         */
        return Observable.combineLatest(
            getDeliveryStatusUseCase.observe(GetDeliveryStatusUseCase.Params(subscriptionId, deliveryDate)),
            getSummaryInfoUseCase.observe(weekId),
            BiFunction { status: DeliveryStatus, summary: SummaryInfo -> status to summary }
        )
            .distinctUntilChanged()
            .switchMap { (status, summary) ->
                when (status) {
                    is DeliveryStatus.ReadyForFeedback -> {
                        // Each emission of the rated-menu check produces a new ReadyForFeedback.
                        // This stops when a new status/summary pair replaces this stream.
                        checkRatedMenuUseCase.observe(CheckRatedMenuUseCase.Params(subscriptionId, deliveryDate))
                            .map { isRatedMenu -> DeliveryToolbarInfo.ReadyForFeedback(status, isRatedMenu) }
                    }

                    is DeliveryStatus.Upcoming -> {
                        // The country is read once per pair and emitted as a single value.
                        Observable.just(DeliveryToolbarInfo.Upcoming(status, countryProvider.getCountry(), summary))
                    }

                    else -> {
                        Observable.just(DeliveryToolbarInfo.Default(status))
                    }
                }
            }
    }
}
