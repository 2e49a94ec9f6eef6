package com.zendemex.design.extensions

import android.content.Context
import android.content.res.Resources
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

/** The colour of this colour resource. */
@ColorInt
fun @receiver:ColorRes Int.toColor(context: Context): Int = ContextCompat.getColor(context, this)

/** The colour of this colour resource as "#RRGGBB". */
fun @receiver:ColorRes Int.toColorHex(context: Context): String =
    String.format("#%06X", 0xFFFFFF and toColor(context))

/** This dimension resource in whole pixels. */
fun @receiver:DimenRes Int.toDimension(context: Context): Int = context.resources.getDimensionPixelSize(this)

/** The dimension resource [dimenRes] in whole pixels. */
fun Context.toDimension(@DimenRes dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)

/** This dimension resource in pixels, rounded. */
fun @receiver:DimenRes Int.toPx(context: Context): Int = context.resources.getDimension(this).roundToInt()

/** This colour with its alpha replaced: 0 to 255. */
@ColorInt
fun @receiver:ColorInt Int.withAlpha(alpha: Int): Int = (alpha.coerceIn(0, 255) shl 24) or (this and 0x00FFFFFF)

/** This colour with its alpha replaced: 0f to 1f. */
@ColorInt
fun @receiver:ColorInt Int.withAlpha(alpha: Float): Int = withAlpha((alpha.coerceIn(0f, 1f) * 255).roundToInt())

/** This many dp in pixels. */
val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/** [value] dp in pixels. */
@JvmName("dpToPixels")
fun getDp(value: Int): Int = value.dp
