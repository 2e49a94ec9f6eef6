/*
 * ScreenInfo is either Unknown, with NONE for both screen and module, or Known, carrying any pair.
 */
package com.zendemex.food.analytics.provider

import com.zendemex.food.analytics.DisplayModule
import com.zendemex.food.analytics.Screen

/**
 * The current screen and module, as analytics names them.
 */
interface ScreenInfoProvider {
    fun screenInfo(): ScreenInfo

    sealed class ScreenInfo(open val screen: Screen, open val displayModule: DisplayModule) {
        data object Unknown : ScreenInfo(Screen.NONE, DisplayModule.NONE)
        /**
         * Known may still hold NONE values; only its type tells it apart from Unknown.
         */
        data class Known(
            override val screen: Screen,
            override val displayModule: DisplayModule
        ) : ScreenInfo(screen, displayModule)
    }
}
