package com.zendemex.core.browsebycategories.widgets.analytics

import com.zendemex.tracking.events.TrackingEvent

/**
 * A skipped store's event sent from a browse screen; the skipped store's tracker sends it.
 */
data class SkippedBrowseTrackingEvent(val skippedStoreTrackingEvent: TrackingEvent) : BrowseTrackingEvent
