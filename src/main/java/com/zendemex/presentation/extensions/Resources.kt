package com.zendemex.presentation.extensions

import android.content.res.Resources
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

/** The colour of the colour resource [colorRes] in these resources' theme-less values. */
@ColorInt
fun Resources.color(@ColorRes colorRes: Int): Int = ResourcesCompat.getColor(this, colorRes, null)
