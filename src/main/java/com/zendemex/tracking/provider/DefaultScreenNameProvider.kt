package com.zendemex.tracking.provider

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The screen last opened, as the screen trackers report it; empty before the first screen.
 */
@Singleton
class DefaultScreenNameProvider @Inject constructor() : ScreenNameProvider {

    @Volatile
    private var current: String = ""

    override fun getScreenName(): String = current

    fun onScreenOpened(screenName: String) {
        current = screenName
    }
}
