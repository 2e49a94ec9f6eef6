/*
 * Builds the analytics event sent when the week selector opens. It reads the week's current
 * delivery status once, and maps it into status and editability fields. The current screen name is
 * added both as is and mapped to an entry point.
 */
package com.zendemex.weekly.nav.bar.domain

import com.zendemex.core.dsattracking.domain.mapper.DeliveryEditableMapper
import com.zendemex.core.dsattracking.domain.mapper.DeliveryStatusMapper
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.provider.ScreenNameProvider
import com.zendemex.weekly.nav.bar.ui.analytics.event.WeeklyNavOpenWeekSelectorTrackingEvent
import com.zendemex.weekly.nav.bar.ui.analytics.mapper.WeeklyNavEntryPointMapper

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetWeeklyNavOpenWeekSelectorTrackingEventUseCase @Inject constructor(
    private val screenNameProvider: ScreenNameProvider,
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
    private val deliveryStatusMapper: DeliveryStatusMapper,
    private val deliveryEditableMapper: DeliveryEditableMapper,
    private val weeklyNavEntryPointMapper: WeeklyNavEntryPointMapper
) {

    /**
     * Read from the provider on every access, so the screen field and the entry point each trigger
     * a separate read.
     */
    private val screenName: String
        get() = screenNameProvider.getScreenName()

    operator fun get(weekId: String): Single<TrackingEvent> {
        // Only the first status emission is used; if the stream completes without one, the Single
        // fails with NoSuchElementException.
        return deliveryStatusInfoProvider.getDeliveryStatusInfo(weekId)
            .firstOrError()
            .map { deliveryInfo ->
                WeeklyNavOpenWeekSelectorTrackingEvent(
                    screen = screenName,
                    weekId = weekId,
                    weekStatus = deliveryStatusMapper.apply(deliveryInfo.deliveryStatus),
                    weekEditable = deliveryEditableMapper.apply(deliveryInfo.deliveryStatus),
                    entryPoint = weeklyNavEntryPointMapper.apply(screenName)
                )
            }
    }
}
