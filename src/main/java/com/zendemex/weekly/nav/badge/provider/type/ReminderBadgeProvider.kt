/*
 * Produces a reminder badge for a delivery whose status is UltimateUnpause, and None for every
 * other status. The reminder's animation flag follows the currently selected week. It can be true
 * only while a non-empty selected week differs from this delivery's week, and only if the
 * animation-played flag reads false at that moment. Any upstream error ends the stream with a
 * single None.
 */
package com.zendemex.weekly.nav.badge.provider.type

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.status.IsUltimateUnpauseReminderAnimationPlayedFlag
import com.zendemex.domain.delivery.status.MyDeliveriesCurrentlySelectedWeekIdFlag
import com.zendemex.weekly.nav.api.BadgeType
import com.zendemex.weekly.nav.badge.model.DeliveryForBadge
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ReminderBadgeProvider @Inject constructor(
    private val myDeliveriesCurrentlySelectedWeekIdFlag: MyDeliveriesCurrentlySelectedWeekIdFlag,
    private val isReminderAnimationPlayedFlag: IsUltimateUnpauseReminderAnimationPlayedFlag
) {
    fun getBadge(deliveryForBadge: DeliveryForBadge): Observable<BadgeType> {
        return if (deliveryForBadge.status is DeliveryStatus.UltimateUnpause) {
            shouldPlayAnimationObservable(deliveryForBadge.weekId)
                .map<BadgeType> { shouldPlayAnimation ->
                    BadgeType.Reminder(
                        deliveryForBadge.weekId,
                        shouldPlayAnimation
                    )
                }
                .onErrorReturnItem(BadgeType.None)
        } else {
            Observable.just(BadgeType.None)
        }
    }

    private fun shouldPlayAnimationObservable(deliveryDateId: String): Observable<Boolean> {
        return shouldPlayAnimationBasedOnCurrentSelectedDeliveryDateObservable(deliveryDateId)
            .switchMap { playAnimation ->
                if (playAnimation) {
                    getResultBasedOnPreviousAnimationPlayedState(playAnimation)
                } else {
                    Observable.just(false)
                }
            }
            .distinctUntilChanged()
    }

    /**
     * With this delivery's week "A", a selected week "B" gives true, "A" gives false, and an empty
     * selection gives false.
     */
    private fun shouldPlayAnimationBasedOnCurrentSelectedDeliveryDateObservable(deliveryDateId: String): Observable<Boolean> {
        return myDeliveriesCurrentlySelectedWeekIdFlag.observe()
            .map { currentlySelectedWeekId ->
                currentlySelectedWeekId.isNotEmpty() && deliveryDateId != currentlySelectedWeekId
            }
            .distinctUntilChanged()
    }

    /**
     * This is called only with true, so the result is just the negation of the played flag.
     * take(1) reads that flag's current value once, so later flag changes have no effect until the
     * selection turns true again and switchMap subscribes anew.
     */
    private fun getResultBasedOnPreviousAnimationPlayedState(shouldPlayAnimation: Boolean): Observable<Boolean> {
        return isReminderAnimationPlayedFlag.observe()
            .take(1)
            .map { isAnimationPlayed -> shouldPlayAnimation && !isAnimationPlayed }
    }
}
