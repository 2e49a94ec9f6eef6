/*
 * Resolves colour resources through the application context, so the colours come from the app-wide
 * theme rather than from an activity's theme.
 */
package com.zendemex.sharedui.color

import android.content.Context
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * [ColorProvider] over the application's resources.
 */
class DefaultColorProvider @Inject constructor(
    @ApplicationContext private val context: Context,
) : ColorProvider {

    override fun getColor(colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
