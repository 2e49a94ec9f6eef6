/*
 * Action that wraps a TrackingEvent, which AnalyticsActionReceiver hands to the tracking
 * processor.
 */
package com.zendemex.core.actionprocessor.common

import com.zendemex.core.actionprocessor.api.Action
import com.zendemex.tracking.events.TrackingEvent

data class AnalyticsAction(
    val event: TrackingEvent
) : Action
