/*
 * An RxJava Function that fits flatMapCompletable and turns week-navigation info into a deferred
 * tracking action for one weekly-navigation event. The event and strategy are fixed at
 * construction, while the info arrives with each emission. Tapping a week starts a trace keyed by
 * the week id and sends CLICK. Showing a week stops that trace and sends DISPLAY.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics

import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesTrackingHelper
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.WeekNavigationEventInfo
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

internal class WeeklyNavigationTrackFunction(
    private val event: MyDeliveriesTrackingEvent.Navigation.WeeklyNavigation,
    private val strategy: MyDeliveriesAnalyticsWeeklyNavigationStrategy,
) : Function<WeekNavigationEventInfo, CompletableSource> {

    override fun apply(weekNavigationEventData: WeekNavigationEventInfo): CompletableSource {
        return Completable.fromAction {
            when (event) {
                is MyDeliveriesTrackingEvent.Navigation.WeeklyNavigation.TapOnWeek -> {
                    // The trace is started before the click event is sent, and only a WeekShown
                    // with the same week id stops it.
                    strategy.startTapOnWeekTraceFlow(event.weekId.id)
                    strategy.myDeliveriesTrackingHelper.sendWeekNavigationEvent(
                        MyDeliveriesTrackingHelper.WeekNavigationEvent.CLICK,
                        weekNavigationEventData,
                    )
                }

                is MyDeliveriesTrackingEvent.Navigation.WeeklyNavigation.WeekShown -> {
                    strategy.stopTapOnWeekTraceFlow(event.weekId.id)
                    strategy.myDeliveriesTrackingHelper.sendWeekNavigationEvent(
                        MyDeliveriesTrackingHelper.WeekNavigationEvent.DISPLAY,
                        weekNavigationEventData,
                    )
                }
            }
        }
    }
}
