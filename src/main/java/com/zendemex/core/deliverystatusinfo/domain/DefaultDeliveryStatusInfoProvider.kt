/*
 * Turns a week's delivery date stream into DeliveryStatusInfo. getDeliveryStatusInfo picks the
 * source, getStatus chooses a branch, and getPostCutOffStatus combines tracking data with the box
 * state. Each new delivery date replaces the previous status work through switchMap.
 * toDeliveryInfo builds the info half from the same delivery date and reads the clock through
 * DateTimeUtils on its own.
 */
package com.zendemex.core.deliverystatusinfo.domain

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.deliverystatusinfo.domain.status.DeliveryStatusPausedStrategy
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryInfo
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.status.GetDeliveryTrackingTimeUseCase
import com.zendemex.domain.delivery.status.HasDeliveryTrackingUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The state of a week of a subscription, the current one unless given. A skipped week goes through the paused
 * strategy (blocked, skipped before or after cut-off, still unpausable); a donated one is undone
 * until its cut-off; a running one is upcoming until its cut-off and then follows the box:
 * packing, on its way, delivered (to cook, then to rate) or failed.
 */
internal class DefaultDeliveryStatusInfoProvider @Inject constructor(
    private val getDeliveryDateForCurrentSubscriptionUseCase: GetDeliveryDateForCurrentSubscriptionUseCase,
    private val pausedStrategy: DeliveryStatusPausedStrategy,
    private val hasDeliveryTrackingUseCase: HasDeliveryTrackingUseCase,
    private val getDeliveryTrackingTimeUseCase: GetDeliveryTrackingTimeUseCase,
    private val dateTimeUtils: DateTimeUtils,
    private val deliveryDateRepository: DeliveryDateRepository,
) : DeliveryStatusInfoProvider {

    /**
     * A non-null subscriptionId reads that subscription's week from DeliveryDateRepository; null
     * falls back to the current subscription. switchMap disposes a status still in progress when a
     * newer delivery date arrives, so statuses for an outdated delivery date are not emitted.
     */
    override fun getDeliveryStatusInfo(weekId: String, subscriptionId: String?): Observable<DeliveryStatusInfo> =
        (subscriptionId?.let { deliveryDateRepository.getDeliveryDate(it, weekId) } ?: getDeliveryDateForCurrentSubscriptionUseCase.observe(weekId))
            .switchMap { deliveryDate ->
                getStatus(deliveryDate).map { status -> DeliveryStatusInfo(deliveryDate.toDeliveryInfo(), status) }
            }

    /**
     * The branch order matters: a paused week is caught first, then a donated one, and only then
     * the cutoff decides between upcoming and the box states.
     */
    private fun getStatus(deliveryDate: DeliveryDate): Observable<DeliveryStatus> {
        // Runs before the cutoff comparison. An exception thrown here happens inside the switchMap
        // mapper, where RxJava turns it into an error of the returned stream.
        deliveryDate.throwErrorIfCutoffDateIsEmpty()
        // Computed once against the current time and used by the donated and upcoming branches;
        // the paused branch does not use it.
        val beforeCutoff = deliveryDate.isDeliveryBeforeCutoff(dateTimeUtils)
        return when {
            // Either the status or the state being PAUSED sends the week to the paused strategy. A
            // paused week before its cutoff therefore never reports Upcoming.
            deliveryDate.status == DeliveryDate.Status.PAUSED || deliveryDate.state == DeliveryDate.State.PAUSED ->
                pausedStrategy.get(deliveryDate)
            // Checked before the cutoff branch, so a donated week reports Donated(true) before
            // cutoff and Donated(false) after, and never Upcoming.
            deliveryDate.status == DeliveryDate.Status.DONATED -> Observable.just(DeliveryStatus.Donated(beforeCutoff))
            // Only weeks that are neither paused nor donated reach this branch; any of them after
            // cutoff goes to getPostCutOffStatus.
            beforeCutoff -> Observable.just(DeliveryStatus.Upcoming)
            else -> getPostCutOffStatus(deliveryDate)
        }
    }

    /**
     * zipWith subscribes to both Singles and waits for both, so if either fails the status stream
     * fails. Being built from a Single, the result emits exactly one status.
     */
    private fun getPostCutOffStatus(deliveryDate: DeliveryDate): Observable<DeliveryStatus> =
        hasDeliveryTrackingUseCase.get(HasDeliveryTrackingUseCase.Params(deliveryDate.trackDelivery))
            .zipWith(getDeliveryTrackingTimeUseCase.get(deliveryDate)) { hasTracking, trackingTime ->
                when (deliveryDate.state) {
                    // After cutoff, RUNNING is reported as packing, the same as PREPARING.
                    DeliveryDate.State.RUNNING, DeliveryDate.State.PREPARING -> DeliveryStatus.Packing(hasTracking, trackingTime)
                    DeliveryDate.State.ON_THE_WAY -> DeliveryStatus.OnTheWay(hasTracking, trackingTime)
                    // A delivered box splits on subStatus: RATING gives ReadyForFeedback and any
                    // other sub-status gives ReadyToCook. Both carry trackDelivery.date rather
                    // than the tracking time.
                    DeliveryDate.State.DELIVERED -> if (deliveryDate.subStatus == DeliveryDate.SubStatus.RATING) {
                        DeliveryStatus.ReadyForFeedback(hasTracking, deliveryDate.trackDelivery.date)
                    } else {
                        DeliveryStatus.ReadyToCook(hasTracking, deliveryDate.trackDelivery.date)
                    }
                    // Failed carries only hasTracking, and any state not listed above becomes
                    // Undefined.
                    DeliveryDate.State.FAILED -> DeliveryStatus.Failed(hasTracking)
                    else -> DeliveryStatus.Undefined
                }
            }
            .toObservable()

    /**
     * The handle falls back to deliveryOptionHandle when the nested option's handle is empty, and
     * isHolidayDelivery is true for any non-empty holidayDelivery. isPostCutOff reads the clock
     * again after getStatus, so it can disagree with that call's beforeCutoff if the cutoff passes
     * in between.
     */
    private fun DeliveryDate.toDeliveryInfo() = DeliveryInfo(
        weekId = id,
        subscriptionId = subscriptionId,
        productHandle = productHandle,
        dates = DeliveryInfo.Dates(
            deliveryDate = calculatedDeliveryDate,
            defaultDeliveryDate = defaultDeliveryDate,
            cutOffDate = cutoffDate,
            holidayDeliveryDate = holidayDelivery,
        ),
        deliveryOption = DeliveryInfo.DeliveryOption(
            handle = deliveryOption.handle.ifEmpty { deliveryOptionHandle },
            deliveryFrom = deliveryOption.deliveryFrom,
            deliveryTo = deliveryOption.deliveryTo,
        ),
        deliveryFlags = DeliveryInfo.DeliveryFlags(
            isHolidayDelivery = holidayDelivery.isNotEmpty(),
            isNextDayDelivery = isNextDayDelivery,
            isOneOffChangeable = isOneOffChangable,
        ),
        timeState = getTimeState(dateTimeUtils),
        isPostCutOff = !isDeliveryBeforeCutoff(dateTimeUtils),
    )
}
