/*
 * Forwards two skipped-store analytics commands from the single-week screen to SkippedStoreTracker
 * and answers each with a single NoOp event. Tracking happens during execute itself, before
 * anything subscribes, so calling execute without subscribing still records the event.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.core.food.skippedstore.api.ui.analytics.SkippedStoreTracker
import com.zendemex.core.food.skippedstore.api.ui.analytics.event.SkippedStoreDisplayTrackingEvent
import com.zendemex.core.food.skippedstore.api.ui.analytics.event.SkippedStoreViewAddOnsTrackingEvent
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class SingleWeekDelegatedAnalyticsMiddleware @Inject constructor(
    private val skippedStoreTracker: SkippedStoreTracker
) : SimpleMiddleware<SingleWeekCommand.DelegatedAnalytics, SingleWeekEvent.Internal> {

    /**
     * This is an exhaustive when expression, so each new DelegatedAnalytics subtype needs its own
     * branch here.
     */
    override fun execute(
        command: SingleWeekCommand.DelegatedAnalytics
    ): Observable<SingleWeekEvent.Internal> = when (command) {
        is SingleWeekCommand.DelegatedAnalytics.SendSkippedStoreViewAddOnsEvent -> {
            skippedStoreTracker.track(
                event = SkippedStoreViewAddOnsTrackingEvent(
                    weekId = command.weekId,
                    weekStatus = command.weekStatus
                )
            )

            // Emits exactly one NoOp and then completes.
            Observable.just(SingleWeekEvent.Internal.NoOp)
        }
        is SingleWeekCommand.DelegatedAnalytics.SendDisplaySkippedStoreEvent -> {
            // Unlike the view-add-ons event, this one also carries the subscription id and the
            // screen taken from the command.
            skippedStoreTracker.track(
                event = SkippedStoreDisplayTrackingEvent(
                    subscriptionId = command.subscriptionId,
                    weekId = command.weekId,
                    screen = command.screen
                )
            )

            Observable.just(SingleWeekEvent.Internal.NoOp)
        }
    }

}
