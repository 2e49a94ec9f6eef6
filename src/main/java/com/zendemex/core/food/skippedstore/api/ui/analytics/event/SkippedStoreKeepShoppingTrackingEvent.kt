package com.zendemex.core.food.skippedstore.api.ui.analytics.event

import com.zendemex.food.analytics.Screen

/** The customer went on shopping from the drawer shown after unskipping a week. */
class SkippedStoreKeepShoppingTrackingEvent(
    subscriptionId: String,
    weekId: String,
    screen: Screen,
) : SkippedStoreTrackingEvent<Screen>("SkippedStore_UnskipDrawer_KeepShopping", subscriptionId, weekId, screen, Screen::label)
