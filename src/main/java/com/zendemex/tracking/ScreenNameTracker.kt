package com.zendemex.tracking

/**
 * Tracks the opening of a screen and knows the screen it tracked last.
 */
interface ScreenNameTracker {
    val screenName: String

    fun sendOpenScreenEvent(screenName: String, parameters: Map<String, Any>? = null)
}
