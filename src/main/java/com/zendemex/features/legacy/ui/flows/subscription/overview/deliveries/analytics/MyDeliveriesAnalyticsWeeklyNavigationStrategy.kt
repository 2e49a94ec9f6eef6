/*
 * Tracks week navigation: track looks up the week's event info, then hands it, with the event and
 * this strategy, to WeeklyNavigationTrackFunction. The internal trace methods let that function
 * start and stop a week-navigation trace. One tapped week id is remembered, so only the matching
 * week stops the trace.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics

import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesTrackingHelper
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.usecase.GetWeekNavigationEventInfoUseCase
import com.zendemex.performance.Tracer
import com.zendemex.performance.flow.WeekNavigationTraceFlow
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Tracks taps on a week and the week then shown, and times the way between them.
 */
class MyDeliveriesAnalyticsWeeklyNavigationStrategy @Inject constructor(
    private val getWeekNavigationEventInfoUseCase: GetWeekNavigationEventInfoUseCase,
    internal val myDeliveriesTrackingHelper: MyDeliveriesTrackingHelper,
    private val tracer: Tracer,
) {

    /**
     * The week whose tap started the running trace, or null when no trace is pending.
     */
    private var tappedWeekId: String? = null

    fun track(event: MyDeliveriesTrackingEvent.Navigation.WeeklyNavigation): Completable =
        getWeekNavigationEventInfoUseCase.get(event.weekId)
            .flatMapCompletable(WeeklyNavigationTrackFunction(event, this))

    /**
     * A new tap overwrites tappedWeekId, so only the latest tapped week can stop the trace.
     */
    internal fun startTapOnWeekTraceFlow(weekId: String) {
        tappedWeekId = weekId
        tracer.startTraceFlow(WeekNavigationTraceFlow())
    }

    internal fun stopTapOnWeekTraceFlow(weekId: String) {
        // A different or null week id leaves the trace running: after a tap on week A, stopping
        // for B does nothing, and stopping for A ends the trace.
        if (tappedWeekId == weekId) {
            tappedWeekId = null
            tracer.stopTraceFlow(WeekNavigationTraceFlow::class)
        }
    }
}
