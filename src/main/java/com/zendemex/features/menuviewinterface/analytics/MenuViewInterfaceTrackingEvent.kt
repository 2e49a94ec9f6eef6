package com.zendemex.features.menuviewinterface.analytics

import com.zendemex.tracking.AnalyticsEvent

/**
 * An event of a week's menu overview (delivery bar, box contents, add-ons), for analytics.
 */
interface MenuViewInterfaceTrackingEvent {
    fun createAnalyticsEvent(): AnalyticsEvent
}
