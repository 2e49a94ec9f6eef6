/*
 * Wraps one BrowseTrackingEvent as a BrowseCommand so that BrowseByCategoriesAnalyticsMiddleware
 * can execute its tracking.
 */
package com.zendemex.features.browsebycategories.ui.feature.analytics.model

import com.zendemex.core.browsebycategories.widgets.analytics.BrowseTrackingEvent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseCommand

data class AnalyticsCommand(
    val event: BrowseTrackingEvent,
) : BrowseCommand
