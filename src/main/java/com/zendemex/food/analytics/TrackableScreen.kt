package com.zendemex.food.analytics

/** A screen of a tab bar that tracks being opened: [openScreen] runs when its tab is selected. */
interface TrackableScreen {
    fun openScreen()
}
