package com.zendemex.sharedui.color

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

/**
 * Resolves colour resources for code that holds no context, such as mappers.
 */
interface ColorProvider {
    /** The ARGB colour of [colorRes] in the app's current theme. */
    @ColorInt
    fun getColor(@ColorRes colorRes: Int): Int
}
