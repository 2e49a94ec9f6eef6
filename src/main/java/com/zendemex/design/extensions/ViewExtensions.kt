package com.zendemex.design.extensions

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.updateLayoutParams

/** Gives this view a generated id, so that layouts and state saving can find it. */
fun <T : View> T.withRandomId(): T = apply { id = View.generateViewId() }

/** Inflates [layoutRes] with this group as parent, without attaching it. */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, this, false)

/** A rounded rectangle with this corner radius in pixels. */
fun Int.createShape(): GradientDrawable = GradientDrawable().apply { cornerRadius = this@createShape.toFloat() }

fun View.safeStartMargin(margin: Int) = updateMargins { it.marginStart = margin }

fun View.safeEndMargin(margin: Int) = updateMargins { it.marginEnd = margin }

fun View.safeTopMargin(margin: Int) = updateMargins { it.topMargin = margin }

fun View.safeBottomMargin(margin: Int) = updateMargins { it.bottomMargin = margin }

/** Applies the margin when the view has margin layout params; other views are left as they are. */
private fun View.updateMargins(update: (ViewGroup.MarginLayoutParams) -> Unit) {
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        updateLayoutParams<ViewGroup.MarginLayoutParams> { update(this) }
    }
}

/** Limits the text to [maxLength] characters. */
fun TextView.setMaxTextLength(maxLength: Int) {
    filters = filters.filterNot { it is InputFilter.LengthFilter }.toTypedArray() + InputFilter.LengthFilter(maxLength)
}

/**
 * Grows the touch area of each of [views] to at least 48dp square, delegating the extra area
 * from this parent. Runs once the views are laid out.
 */
fun ViewGroup.increaseHitAreaForViews(vararg views: View) {
    post {
        val minSize = MIN_TOUCH_SIZE_DP.dp
        val delegates = views.map { child ->
            val bounds = Rect()
            child.getHitRect(bounds)
            val extraX = ((minSize - bounds.width()) / 2).coerceAtLeast(0)
            val extraY = ((minSize - bounds.height()) / 2).coerceAtLeast(0)
            bounds.inset(-extraX, -extraY)
            TouchDelegate(bounds, child)
        }
        touchDelegate = delegates.singleOrNull() ?: MultiTouchDelegate(this, delegates)
    }
}

/** Hands a touch to the first of several touch delegates that takes it. */
private class MultiTouchDelegate(parent: View, private val delegates: List<TouchDelegate>) :
    TouchDelegate(Rect(), parent) {
    override fun onTouchEvent(event: android.view.MotionEvent): Boolean =
        delegates.any { delegate ->
            val copy = android.view.MotionEvent.obtain(event)
            try {
                delegate.onTouchEvent(copy)
            } finally {
                copy.recycle()
            }
        }
}

private const val MIN_TOUCH_SIZE_DP = 48
