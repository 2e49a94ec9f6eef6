/*
 * Works out which delivery status to show for one delivery date after cut-off. observe first asks
 * the early-or-delayed use case to classify the date. Delayed and early results become statuses
 * built from the tracking flag, plus the tracking date when there is one. OTHER falls through to
 * checks on the DeliveryDate's state and sub-status, tried in a fixed order. Each status builder
 * pairs the calculated delivery date with tracking lookups turned into Observables. Paused dates
 * are handed to the paused-status use case together with the subscription id.
 */
package com.zendemex.domain.delivery.status

import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.deliverystatus.api.domain.model.DeliveryTrackingTime
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

class GetPostCutOffDeliveryStatusUseCase @Inject constructor(
    private val hasDeliveryTrackingUseCase: HasDeliveryTrackingUseCase,
    private val getEarlyOrDelayedResultUseCase: GetEarlyOrDelayedResultUseCase,
    private val getDeliveryTrackingTimeUseCase: GetDeliveryTrackingTimeUseCase,
    private val getPostCutOffDeliveryPausedStatusUseCase: GetPostCutOffDeliveryPausedStatusUseCase
) : ObservableUseCase<GetPostCutOffDeliveryStatusUseCase.Params, DeliveryStatus> {

    /**
     * The classification call gives a single result, and flatMapObservable switches to the
     * Observable of the matching branch. The status stream therefore starts only after the
     * classification has emitted.
     */
    override fun observe(params: Params): Observable<DeliveryStatus> {
        return getEarlyOrDelayedResultUseCase.get(GetEarlyOrDelayedResultUseCase.Params(params.deliveryDate))
            .flatMapObservable { result ->
                when (result) {
                    EarlyOrDelayedResult.DELAYED_WITHOUT_TRACKING_DATE -> {
                        getDelayedStateWithoutTrackingDate(params.deliveryDate)
                    }
                    EarlyOrDelayedResult.DELAYED_WITH_TRACKING_DATE -> {
                        getDelayedStateWithTrackingDate(params.deliveryDate)
                    }
                    EarlyOrDelayedResult.EARLY_WITH_TRACKING_DATE -> {
                        getEarlyStateWithTrackingDate(params.deliveryDate)
                    }
                    EarlyOrDelayedResult.OTHER -> {
                        getOtherAvailableState(params.deliveryDate, params.subscriptionId)
                    }
                }
            }
    }

    /**
     * Runs only when classification returns OTHER, so delayed or early results with tracking dates
     * never reach these state checks.
     */
    private fun getOtherAvailableState(deliveryDate: DeliveryDate, subscriptionId: String): Observable<DeliveryStatus> {
        val isPaused = deliveryDate.state == DeliveryDate.State.PAUSED
        val isDonated = deliveryDate.state == DeliveryDate.State.DONATED
        val isPreparing = deliveryDate.state == DeliveryDate.State.PREPARING
        val isOnTheWay = deliveryDate.state == DeliveryDate.State.ON_THE_WAY
        val isReadyToCook = deliveryDate.isReadyToCook()
        val isReadyForFeedback = deliveryDate.isReadyForFeedback()
        val isFailed = deliveryDate.state == DeliveryDate.State.FAILED
        val date = deliveryDate.calculatedDeliveryDate

        // The first true condition wins, so the order decides overlapping cases. For example, a
        // PAUSED date whose sub-status is DELAYED yields the skipped status rather than
        // ReadyToCook, because isPaused is checked before isReadyToCook.
        return when {
            isPaused -> getSkippedStatus(subscriptionId, deliveryDate)
            isDonated -> Observable.just(DeliveryStatus.Donated(false, date))
            isPreparing -> getPreparingStatus(deliveryDate)
            isOnTheWay -> getOnItsWayStatus(deliveryDate)
            isReadyToCook -> getReadyToCookStatus(deliveryDate)
            isReadyForFeedback -> Observable.just(DeliveryStatus.ReadyForFeedback(deliveryDate.calculatedDeliveryDate))
            isFailed -> getFailedStatus(deliveryDate)
            else -> Observable.just(DeliveryStatus.Undefined)
        }
    }

    /**
     * The paused path is the only one that needs the subscription id, which is passed along with
     * the date.
     */
    private fun getSkippedStatus(subscriptionId: String, deliveryDate: DeliveryDate): Observable<DeliveryStatus> =
        getPostCutOffDeliveryPausedStatusUseCase.observe(GetPostCutOffDeliveryPausedStatusUseCase.Params(subscriptionId, deliveryDate))

    // A delayed sub-status counts as ready to cook regardless of the delivery state.
    private fun DeliveryDate.isReadyToCook(): Boolean {
        val isInCookItState = this.subStatus == DeliveryDate.SubStatus.COOK_IT
        val isInDelayedState = this.subStatus == DeliveryDate.SubStatus.DELAYED
        // For example, a COOK_IT sub-status with state FAILED gives false here, so the date
        // reaches the isFailed check and becomes Failed.
        return (isInCookItState && this.state == DeliveryDate.State.DELIVERED) || isInDelayedState
    }

    /**
     * A date that is DELIVERED with sub-status RATING but has meal choice enabled fails this
     * check. Its state is not FAILED, so it ends as Undefined.
     */
    private fun DeliveryDate.isReadyForFeedback() =
        this.subStatus == DeliveryDate.SubStatus.RATING && this.state == DeliveryDate.State.DELIVERED && !this.isMealChoiceEnabled

    /**
     * Used when the date is delayed but there is no tracking date, so Delayed carries only the
     * calculated date and the tracking flag.
     */
    private fun getDelayedStateWithoutTrackingDate(deliveryDate: DeliveryDate): Observable<DeliveryStatus> {
        return hasTracking(deliveryDate)
            .map { hasTracking ->
                DeliveryStatus.Delayed(
                    deliveryDate.calculatedDeliveryDate,
                    hasTracking
                )
            }
    }

    /**
     * Same as the case without a tracking date, but Delayed also carries the date read from
     * trackDelivery.
     */
    private fun getDelayedStateWithTrackingDate(deliveryDate: DeliveryDate): Observable<DeliveryStatus> {
        return hasTracking(deliveryDate)
            .map { hasTracking ->
                DeliveryStatus.Delayed(
                    deliveryDate.calculatedDeliveryDate,
                    hasTracking,
                    deliveryDate.trackDelivery.date
                )
            }
    }

    /**
     * Mirrors the delayed-with-tracking-date case, but builds Early instead.
     */
    private fun getEarlyStateWithTrackingDate(deliveryDate: DeliveryDate): Observable<DeliveryStatus> {
        return hasTracking(deliveryDate)
            .map { hasTracking ->
                DeliveryStatus.Early(
                    deliveryDate.calculatedDeliveryDate,
                    hasTracking,
                    deliveryDate.trackDelivery.date
                )
            }
    }

    private fun getPreparingStatus(deliveryDate: DeliveryDate): Observable<DeliveryStatus> {
        // zip emits one status only after both the tracking flag and the tracking time have
        // emitted, pairing them in order. If either source completes without emitting, no status
        // is produced.
        return Observable.zip(
            hasTracking(deliveryDate),
            getDeliveryTrackingTime(deliveryDate),
            BiFunction<Boolean, DeliveryTrackingTime, DeliveryStatus> { hasTracking, deliveryTrackingTime ->
                DeliveryStatus.Packing(
                    deliveryDate.calculatedDeliveryDate,
                    hasTracking,
                    deliveryTrackingTime
                )
            }
        )
    }

    /**
     * Builds OnTheWay the same way that getPreparingStatus builds Packing, so both need the
     * tracking flag and the tracking time.
     */
    private fun getOnItsWayStatus(deliveryDate: DeliveryDate): Observable<DeliveryStatus> {
        return Observable.zip(
            hasTracking(deliveryDate),
            getDeliveryTrackingTime(deliveryDate),
            BiFunction<Boolean, DeliveryTrackingTime, DeliveryStatus> { hasTracking, deliveryTrackingTime ->
                DeliveryStatus.OnTheWay(
                    deliveryDate.calculatedDeliveryDate,
                    hasTracking,
                    deliveryTrackingTime
                )
            }
        )
    }

    /**
     * Needs only the tracking flag, not the tracking time.
     */
    private fun getReadyToCookStatus(deliveryDate: DeliveryDate): Observable<DeliveryStatus> {
        return hasTracking(deliveryDate)
            .map { hasTracking ->
                DeliveryStatus.ReadyToCook(
                    deliveryDate.calculatedDeliveryDate,
                    hasTracking
                )
            }
    }

    /**
     * Needs only the tracking flag, not the tracking time.
     */
    private fun getFailedStatus(deliveryDate: DeliveryDate): Observable<DeliveryStatus> {
        return hasTracking(deliveryDate)
            .map { hasTracking ->
                DeliveryStatus.Failed(
                    deliveryDate.calculatedDeliveryDate,
                    hasTracking
                )
            }
    }

    /**
     * The single-result lookup is turned into an Observable so it can be zipped with hasTracking.
     */
    private fun getDeliveryTrackingTime(deliveryDate: DeliveryDate): Observable<DeliveryTrackingTime> =
        getDeliveryTrackingTimeUseCase.get(deliveryDate).toObservable()

    /**
     * The tracking flag depends only on the date's trackDelivery. Donated, ReadyForFeedback,
     * Undefined and the paused path are the only outcomes built without calling this.
     */
    private fun hasTracking(deliveryDate: DeliveryDate): Observable<Boolean> =
        hasDeliveryTrackingUseCase.get(HasDeliveryTrackingUseCase.Params(deliveryDate.trackDelivery)).toObservable()

    /**
     * subscriptionId is read only on the paused path. All other branches use deliveryDate alone.
     */
    data class Params(
        val subscriptionId: String,
        val deliveryDate: DeliveryDate
    )
}
