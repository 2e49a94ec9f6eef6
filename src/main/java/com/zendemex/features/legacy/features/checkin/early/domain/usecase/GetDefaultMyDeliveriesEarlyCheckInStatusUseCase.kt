/*
 * Produces the early check-in status shown for a subscription. While the clicked flag is true it
 * emits None. Otherwise it takes the second entry of the first delivery-date list and emits
 * Details or Simple, each with the days left to that delivery's cut-off. It switches between the
 * two on each emission of the details check. Any error ends the stream with a single None.
 */
package com.zendemex.features.legacy.features.checkin.early.domain.usecase

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.usecase.GetDeliveryDatesUseCase
import com.zendemex.domain.earlycheckin.model.MyDeliveriesEarlyCheckInStatus
import com.zendemex.features.legacy.features.checkin.early.domain.WasEarlyCheckInCtaClickedFlag
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetDefaultMyDeliveriesEarlyCheckInStatusUseCase @Inject constructor(
    private val wasEarlyCheckInCtaClickedFlag: WasEarlyCheckInCtaClickedFlag,
    private val getDeliveryDatesUseCase: GetDeliveryDatesUseCase,
    private val shouldShowEarlyCheckInDetailsUseCase: ShouldShowEarlyCheckInDetailsUseCase,
    private val dateTimeUtils: DateTimeUtils
) : ObservableUseCase<GetDefaultMyDeliveriesEarlyCheckInStatusUseCase.Params, MyDeliveriesEarlyCheckInStatus> {

    override fun observe(params: Params): Observable<MyDeliveriesEarlyCheckInStatus> {
        return wasEarlyCheckInCtaClickedFlag
            .observe()
            .flatMap { wasEarlyCheckInAlreadyInteracted ->
                if (wasEarlyCheckInAlreadyInteracted) {
                    Observable.just(MyDeliveriesEarlyCheckInStatus.None)
                } else {
                    getVisibleStatus(params)
                }
            }
            .onErrorResumeNext { Observable.just(MyDeliveriesEarlyCheckInStatus.None) }
    }

    private fun getVisibleStatus(params: Params): Observable<MyDeliveriesEarlyCheckInStatus> {
        return getSecondDelivery(params.subscriptionId).flatMapObservable { secondDelivery ->
            shouldShowEarlyCheckInDetailsUseCase
                .observe(ShouldShowEarlyCheckInDetailsUseCase.Params(secondDelivery.id))
                .flatMap { shouldShowDetails ->
                    val remainingDays = dateTimeUtils.remainingDays(secondDelivery.cutoffDate)
                    if (shouldShowDetails) {
                        Observable.just(
                            MyDeliveriesEarlyCheckInStatus.Details(
                                remainingDays,
                                secondDelivery.calculatedDeliveryDate,
                                secondDelivery.id
                            )
                        )
                    } else {
                        Observable.just(MyDeliveriesEarlyCheckInStatus.Simple(remainingDays))
                    }
                }
        }
    }

    private fun getSecondDelivery(subscriptionId: String): Single<DeliveryDate> {
        return getDeliveryDatesUseCase
            .observe(GetDeliveryDatesUseCase.Params(subscriptionId))
            .firstOrError()
            .map { deliveries -> deliveries[1] }
    }

    data class Params(
        val subscriptionId: String,
        private val deliveryDateId: String
    )
}
