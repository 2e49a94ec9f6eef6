/*
 * Receives each AnalyticsAction and forwards its event to the TrackingEventProcessor injected
 * under the FirebaseEventProcessor qualifier, with no debounce or filtering.
 */
package com.zendemex.core.actionprocessor.common.internal

import com.zendemex.core.actionprocessor.api.ActionReceiver
import com.zendemex.core.actionprocessor.common.AnalyticsAction
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor

class AnalyticsActionReceiver(
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor
) : ActionReceiver<AnalyticsAction> {

    override fun execute(action: AnalyticsAction) {
        trackingEventProcessor.track(action.event)
    }
}
