package com.zendemex.support.presentation.model

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * A colour that came as text ("#RRGGBB" or "#AARRGGBB"): a parsed [Value], or [None] when the text
 * is absent or not a colour.
 */
sealed class ColorPresentation {

    data class Value(@ColorInt val color: Int) : ColorPresentation()

    object None : ColorPresentation()

    /** The colour, or [default] when there is none. */
    @ColorInt
    fun extractColorOrDefault(@ColorInt default: Int): Int = when (this) {
        is Value -> color
        None -> default
    }

    companion object {
        fun fromValue(value: String?): ColorPresentation {
            if (value.isNullOrBlank()) return None
            val text = if (value.startsWith("#")) value else "#$value"
            return runCatching { Value(Color.parseColor(text)) }.getOrDefault(None)
        }
    }
}
