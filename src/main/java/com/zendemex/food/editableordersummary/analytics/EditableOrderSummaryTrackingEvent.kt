package com.zendemex.food.editableordersummary.analytics

import com.zendemex.tracking.events.TrackingEvent

/**
 * An event of the editable order summary; it builds the analytics event the summary's analytics
 * middleware sends.
 */
interface EditableOrderSummaryTrackingEvent : TrackingEvent
