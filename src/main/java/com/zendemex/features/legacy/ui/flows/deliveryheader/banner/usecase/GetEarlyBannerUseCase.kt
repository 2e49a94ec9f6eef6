/*
 * Emits an Early banner for a delivery date unless a flag says one was already shown for that date
 * id. While the flag is unset, it follows the delivery date and, for each date, its delivery
 * status. It builds a banner only when the status is Early and the tracked delivery date is
 * non-empty, and emits None otherwise.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.banner.usecase

import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.status.GetDeliveryStatusUseCase
import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.flag.WasTISEarlyBannerShownFlag
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.model.DeliveryBanner
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetEarlyBannerUseCase @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val getDeliveryStatusUseCase: GetDeliveryStatusUseCase,
    private val wasTISEarlyBannerShownFlag: WasTISEarlyBannerShownFlag,
) : ObservableUseCase<GetEarlyBannerUseCase.Params, DeliveryBanner> {

    data class Params(
        val subscriptionId: String,
        val deliveryDateId: String,
    )

    /**
     * switchMap drops the inner date and status stream as soon as the flag emits again. Once the
     * flag turns true, the output becomes None even if the status is still Early.
     */
    override fun observe(params: Params): Observable<DeliveryBanner> =
        wasTISEarlyBannerShownFlag.observe(params.deliveryDateId).switchMap { isShowed ->
            if (!isShowed) {
                getEarlyBanner(params)
            } else {
                Observable.just(DeliveryBanner.None)
            }
        }

    /**
     * A new delivery date cancels the status stream for the previous date, so the status of an
     * outdated date cannot produce a banner.
     */
    private fun getEarlyBanner(params: Params): Observable<DeliveryBanner> = getDeliveryDateUseCase
        .observe(GetDeliveryDateUseCase.Params(params.subscriptionId, params.deliveryDateId))
        .switchMap { deliveryDate ->
            getDeliveryStatusUseCase.observe(
                params = GetDeliveryStatusUseCase.Params(params.subscriptionId, deliveryDate),
            ).flatMap { deliveryStatus ->
                if (deliveryStatus is DeliveryStatus.Early && deliveryDate.trackDelivery.date.isNotEmpty()) {
                    // hasTracking comes from the status, and both dates come from the delivery
                    // date. The tracked date is known to be non-empty at this point.
                    Observable.just(
                        DeliveryBanner.Early(
                            deliveryStatus.hasTracking,
                            deliveryDate.defaultDeliveryDate,
                            deliveryDate.trackDelivery.date,
                        ),
                    )
                } else {
                    // Any status other than Early, or an Early status whose tracked date is empty,
                    // gives None.
                    Observable.just(DeliveryBanner.None)
                }
            }
        }
}
