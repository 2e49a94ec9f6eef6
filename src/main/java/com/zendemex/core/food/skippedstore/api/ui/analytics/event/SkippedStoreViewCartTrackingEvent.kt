package com.zendemex.core.food.skippedstore.api.ui.analytics.event

import com.zendemex.food.analytics.Screen

/** The customer opened the cart from the drawer shown after unskipping a week. */
class SkippedStoreViewCartTrackingEvent(
    subscriptionId: String,
    weekId: String,
    screen: Screen,
) : SkippedStoreTrackingEvent<Screen>("SkippedStore_UnskipDrawer_ViewCart", subscriptionId, weekId, screen, Screen::label)
