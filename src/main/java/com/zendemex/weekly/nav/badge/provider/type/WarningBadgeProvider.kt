/*
 * Decides the warning badge from fields of a DeliveryForBadge and returns it as a one-item stream,
 * so GetBadgeTypeUseCase combines against a fixed warning value.
 */
package com.zendemex.weekly.nav.badge.provider.type

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryInfo
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.weekly.nav.api.BadgeType
import com.zendemex.weekly.nav.badge.model.DeliveryForBadge
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class WarningBadgeProvider @Inject constructor() {
    fun getBadge(deliveryForBadge: DeliveryForBadge): Observable<BadgeType> {
        val isPaused = deliveryForBadge.status is DeliveryStatus.Paused
        val isDonated = deliveryForBadge.status is DeliveryStatus.Donated

        // A warning needs all five conditions: banner disabled, neither paused nor donated, a
        // holiday delivery, and a FUTURE time state. Failing any one gives None.
        return if (!deliveryForBadge.isHolidayShiftSeasonalBannerEnabled &&
            !isPaused &&
            !isDonated &&
            deliveryForBadge.isHolidayDelivery &&
            deliveryForBadge.timeState == DeliveryInfo.DeliveryTimeState.FUTURE
        ) {
            Observable.just(BadgeType.Warning)
        } else {
            Observable.just(BadgeType.None)
        }
    }
}
