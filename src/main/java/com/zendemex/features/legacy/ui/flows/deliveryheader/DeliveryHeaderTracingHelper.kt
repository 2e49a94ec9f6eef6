/*
 * Ends the pause-week journey trace once the delivery header reflects the outcome for the same
 * week. Both methods fetch the running PauseWeekCompleteJourneyTraceFlow and act only if its
 * weekId equals deliveryDateId. A missing flow or another week leaves the trace untouched.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader

import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.performance.Tracer
import com.zendemex.performance.flow.PauseWeekCompleteJourneyTraceFlow
import javax.inject.Inject

class DeliveryHeaderTracingHelper @Inject constructor(private val tracer: Tracer) {
    fun stopSuccessfulPauseWeekTracing(
        deliveryDateId: String,
        deliveryStatus: DeliveryStatus
    ) {
        val pauseWeekCompleteJourneyTraceFlow =
            tracer.getTraceFlow(PauseWeekCompleteJourneyTraceFlow::class)
        if (pauseWeekCompleteJourneyTraceFlow != null &&
            pauseWeekCompleteJourneyTraceFlow.weekId == deliveryDateId
        ) {
            // Success is recorded only when the status is already Paused. Any other status keeps
            // the flow running for a later call.
            if (deliveryStatus is DeliveryStatus.Paused) {
                pauseWeekCompleteJourneyTraceFlow.uiUpdateStatus = true
                tracer.stopTraceFlow(PauseWeekCompleteJourneyTraceFlow::class)
            }
        }
    }

    fun stopUnsuccessfulPauseWeekTracing(deliveryDateId: String) {
        val pauseWeekCompleteJourneyTraceFlow =
            tracer.getTraceFlow(PauseWeekCompleteJourneyTraceFlow::class)
        if (pauseWeekCompleteJourneyTraceFlow != null &&
            pauseWeekCompleteJourneyTraceFlow.weekId == deliveryDateId
        ) {
            // The failure is recorded as uiUpdateStatus false before the flow is stopped.
            pauseWeekCompleteJourneyTraceFlow.uiUpdateStatus = false
            tracer.stopTraceFlow(PauseWeekCompleteJourneyTraceFlow::class)
        }
    }
}
