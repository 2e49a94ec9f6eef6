package com.zendemex.food.analytics.provider

import com.zendemex.food.analytics.ScreenSource

/**
 * The source of the current screen's meal selections (screens implement it).
 */
interface ScreenSourceProvider {
    fun screenSource(): ScreenSource
}
