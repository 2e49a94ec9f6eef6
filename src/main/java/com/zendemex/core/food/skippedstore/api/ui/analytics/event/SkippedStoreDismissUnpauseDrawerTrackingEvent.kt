package com.zendemex.core.food.skippedstore.api.ui.analytics.event

import com.zendemex.food.analytics.Screen

/** The customer dismissed the drawer shown after unskipping a week. */
class SkippedStoreDismissUnpauseDrawerTrackingEvent(
    subscriptionId: String,
    weekId: String,
    screen: Screen,
) : SkippedStoreTrackingEvent<Screen>("SkippedStore_UnskipDrawer_Dismiss", subscriptionId, weekId, screen, Screen::label)
