package com.zendemex.food.editableordersummary.ui.mapper

import android.graphics.Color

/**
 * The ARGB colour of a label's hex colour (e.g. "#D8262E"), or [default] when it has none or it can't be read.
 */
internal class DiscountedColorMapper {
    fun map(color: String, default: Int): Int =
        runCatching { Color.parseColor(color) }.getOrDefault(default)
}
