/*
 * Sends a week-selected analytics event from the weekly navigation drawer. For a TrackWeekSelected
 * command the middleware reads the current subscription id, then gathers the week's first delivery
 * status info, its tracking cut-off status and its ultimate cut-off date. Single.zip joins these
 * into one event that carries the mapped status and editability, both cut-off dates, and an entry
 * point derived from the current screen name. Once the event is tracked, the middleware emits a
 * single Internal.Ignore, so no meaningful event flows back into the drawer's state.
 */
package com.zendemex.weekly.nav.bar.ui

import com.zendemex.core.dsattracking.domain.mapper.DeliveryEditableMapper
import com.zendemex.core.dsattracking.domain.mapper.DeliveryStatusMapper
import com.zendemex.core.dsattracking.domain.usecase.GetEventTrackingCutOffStatus
import com.zendemex.core.dsattracking.domain.usecase.GetUltimateCutOffDate
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.tracking.provider.ScreenNameProvider
import com.zendemex.weekly.nav.bar.model.WeeklyNavDrawerCommand as Command
import com.zendemex.weekly.nav.bar.model.WeeklyNavDrawerEvent.Internal
import com.zendemex.weekly.nav.bar.ui.analytics.event.WeeklyNavWeekSelectedTrackingEvent
import com.zendemex.weekly.nav.bar.ui.analytics.mapper.WeeklyNavEntryPointMapper

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

internal class TrackWeekSelectedMiddleware @Inject constructor(
    private val screenNameProvider: ScreenNameProvider,
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
    private val deliveryStatusMapper: DeliveryStatusMapper,
    private val deliveryEditableMapper: DeliveryEditableMapper,
    private val getEventTrackingCutOffStatus: GetEventTrackingCutOffStatus,
    private val getUltimateCutOffDate: GetUltimateCutOffDate,
    private val weeklyNavEntryPointMapper: WeeklyNavEntryPointMapper,
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
) : SimpleMiddleware<Command.TrackWeekSelected, Internal.Ignore> {

    /**
     * Reads the provider on every call; execute calls it twice per event, once for the screen
     * field and once for the entry point.
     */
    private fun getScreenName(): String = screenNameProvider.getScreenName()

    /**
     * No error fallback is applied here, so a failure from the id, delivery info, cut-off status
     * or cut-off date source ends the returned stream with an error and nothing is tracked.
     */
    override fun execute(command: Command.TrackWeekSelected): Observable<Internal.Ignore> =
        currentSubscriptionIdProvider.getId().flatMapObservable { subscriptionId ->
            val deliveryInfoObservable = deliveryStatusInfoProvider.getDeliveryStatusInfo(
                weekId = command.weekId,
            ).firstOrError()

            // Cut-off status and cut-off date both use a WeekId built from the command's week and
            // the current subscription, while delivery info is looked up by the bare week id.
            val cutOffStatus = getEventTrackingCutOffStatus.get(
                WeekId(id = command.weekId, subscriptionId = subscriptionId),
            )

            val cutOffDate = getUltimateCutOffDate.get(
                WeekId(id = command.weekId, subscriptionId = subscriptionId),
            )

            // zip waits for one value from each of the three sources and calls the combiner once;
            // if any source errors, the others are disposed and the combiner never runs.
            return@flatMapObservable Single.zip(
                deliveryInfoObservable,
                cutOffStatus,
                cutOffDate,
            ) { deliveryInfo, cutOffStatus, ultimateCutOffDate ->
                trackingEventProcessor.track(
                    WeeklyNavWeekSelectedTrackingEvent(
                        screen = getScreenName(),
                        subscriptionId = subscriptionId,
                        weekId = command.weekId,
                        weekStatus = deliveryStatusMapper.apply(
                            deliveryInfo.deliveryStatus,
                        ),
                        weekEditable = deliveryEditableMapper.apply(
                            deliveryInfo.deliveryStatus,
                        ),
                        cutOffStatus = cutOffStatus.value,
                        personalCutOffDate = deliveryInfo.deliveryInfo.dates.cutOffDate,
                        ultimateCutOffDate = ultimateCutOffDate,
                        entryPoint = weeklyNavEntryPointMapper.apply(getScreenName()),
                    ),
                )
                Internal.Ignore
            }.toObservable()
        }
}
