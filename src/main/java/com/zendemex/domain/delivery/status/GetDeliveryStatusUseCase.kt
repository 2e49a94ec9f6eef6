/*
 * Decides the delivery status for one delivery date through a fixed order of checks. An unknown
 * state gives Undefined, and a paused and blocked date gives Blocked with its calculated date. An
 * empty cutoff string fails the stream. Otherwise the current time is compared with the parsed
 * cutoff, and the work goes to the pre-cutoff or the post-cutoff use case, both given the
 * subscription id and the date.
 */
package com.zendemex.domain.delivery.status

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject

class GetDeliveryStatusUseCase @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val getPreCutOffDeliveryStatusUseCase: GetPreCutOffDeliveryStatusUseCase,
    private val getPostCutOffDeliveryStatusUseCase: GetPostCutOffDeliveryStatusUseCase
) : ObservableUseCase<GetDeliveryStatusUseCase.Params, DeliveryStatus> {

    override fun observe(params: Params): Observable<DeliveryStatus> {
        val deliveryDate = params.deliveryDate
        // Branch order matters: the cutoff is parsed only after the empty check, so an unknown or
        // blocked date without a cutoff still gets a status instead of an error.
        return when {
            isStatusUnknown(deliveryDate) -> Observable.just(DeliveryStatus.Undefined)

            isStatusBlocked(deliveryDate) -> Observable.just(
                DeliveryStatus.Blocked(deliveryDate.calculatedDeliveryDate)
            )

            isCutoffDateMissing(
                deliveryDate
            ) -> Observable.error(Throwable("Cutoff date is missing"))

            isDeliveryBeforeCutoff(deliveryDate) -> getPreCutOffDeliveryStatus(
                params.subscriptionId, deliveryDate
            )

            else -> getPostCutOffDeliveryStatus(params.subscriptionId, deliveryDate)
        }
    }

    private fun isStatusUnknown(deliveryDate: DeliveryDate) = with(deliveryDate) {
        state == DeliveryDate.State.UNKNOWN
    }

    private fun isStatusBlocked(deliveryDate: DeliveryDate) = with(deliveryDate) {
        // Being paused is not enough; without deliveryBlocked a paused date falls through to the
        // cutoff checks.
        state == DeliveryDate.State.PAUSED && deliveryBlocked
    }

    private fun isCutoffDateMissing(deliveryDate: DeliveryDate) =
        deliveryDate.cutoffDate.isEmpty()

    private fun isDeliveryBeforeCutoff(deliveryDate: DeliveryDate): Boolean {
        // The cutoff must match the pattern with a numeric zone offset; at exactly the cutoff
        // moment isBefore is false, so the post-cutoff path is taken.
        return ZonedDateTime.now().isBefore(
            dateTimeUtils.fromString(deliveryDate.cutoffDate, "yyyy-MM-dd'T'HH:mm:ssZ")
        )
    }

    private fun getPreCutOffDeliveryStatus(
        subscriptionId: String,
        deliveryDate: DeliveryDate
    ): Observable<DeliveryStatus> = getPreCutOffDeliveryStatusUseCase.observe(
        GetPreCutOffDeliveryStatusUseCase.Params(
            subscriptionId, deliveryDate
        )
    )

    private fun getPostCutOffDeliveryStatus(
        subscriptionId: String,
        deliveryDate: DeliveryDate
    ): Observable<DeliveryStatus> = getPostCutOffDeliveryStatusUseCase.observe(
        GetPostCutOffDeliveryStatusUseCase.Params(
            subscriptionId, deliveryDate
        )
    )

    data class Params(
        val subscriptionId: String, val deliveryDate: DeliveryDate
    )
}
