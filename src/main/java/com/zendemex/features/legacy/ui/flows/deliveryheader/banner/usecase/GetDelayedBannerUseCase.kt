/*
 * Emits the late-box banner for one week, or None, as a live stream. The week's closed flag is
 * watched first; while it is false, the week's delivery date is watched, and each date's delivery
 * status is watched in turn. A new flag, date or status value therefore replaces the banner.
 * Closing the banner through WasTISDelayedBannerShownFlag.updateCompletable makes the flag emit
 * true, which drops the inner streams and emits None.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.banner.usecase

import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.status.GetDeliveryStatusUseCase
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.flag.WasTISDelayedBannerShownFlag
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.model.DeliveryBanner
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The late-box banner of a week: shown while the week's box is late and its banner was not
 * closed, with the new delivery day when the carrier gave one.
 */
class GetDelayedBannerUseCase @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val getDeliveryStatusUseCase: GetDeliveryStatusUseCase,
    private val wasTISDelayedBannerShownFlag: WasTISDelayedBannerShownFlag,
) : ObservableUseCase<GetDelayedBannerUseCase.Params, DeliveryBanner> {

    /**
     * Both ids pick the week, and deliveryDateId also keys the closed flag.
     */
    data class Params(
        val subscriptionId: String,
        val deliveryDateId: String,
    )

    /**
     * switchMap unsubscribes from the previous inner stream on each flag value, so once the flag
     * turns true no later status can bring the banner back.
     */
    override fun observe(params: Params): Observable<DeliveryBanner> =
        wasTISDelayedBannerShownFlag.observe(params.deliveryDateId).switchMap { wasClosed ->
            if (wasClosed) Observable.just(DeliveryBanner.None) else getDelayedBanner(params)
        }

    /**
     * Each new delivery date restarts the status stream for that date, and any status other than
     * DeliveryStatus.Delayed gives None.
     */
    private fun getDelayedBanner(params: Params): Observable<DeliveryBanner> = getDeliveryDateUseCase
        .observe(GetDeliveryDateUseCase.Params(params.subscriptionId, params.deliveryDateId))
        .switchMap { deliveryDate ->
            getDeliveryStatusUseCase.observe(GetDeliveryStatusUseCase.Params(params.subscriptionId, deliveryDate))
                .map { status ->
                    if (status is DeliveryStatus.Delayed) {
                        DeliveryBanner.Delayed(
                            withLink = status.hasTracking,
                            deliveryDate = deliveryDate.defaultDeliveryDate,
                            newDeliveryDate = status.newDeliveryDate,
                        )
                    } else {
                        DeliveryBanner.None
                    }
                }
        }
}
