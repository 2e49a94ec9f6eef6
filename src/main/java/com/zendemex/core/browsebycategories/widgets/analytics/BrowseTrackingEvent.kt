package com.zendemex.core.browsebycategories.widgets.analytics

/**
 * An analytics event of a browse-by-categories screen: one of its own ([BrowseByCategoriesTrackingEvent]) or a
 * skipped store's event sent from it ([SkippedBrowseTrackingEvent]).
 */
sealed interface BrowseTrackingEvent
