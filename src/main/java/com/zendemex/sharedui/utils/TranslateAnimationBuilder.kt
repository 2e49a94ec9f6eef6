package com.zendemex.sharedui.utils

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

/**
 * Builds a horizontal slide of a view from [fromXValue] to [toXValue] pixels (relative to where
 * it stands), run with the view's startAnimation. By default the view keeps the end position
 * ([setFillAfterAnim]); listeners run when the slide starts and when it ends.
 */
class TranslateAnimationBuilder(
    private val fromXValue: Float,
    private val toXValue: Float,
) {
    private var onStart: () -> Unit = {}
    private var onEnd: () -> Unit = {}
    private var fillAfter = true

    fun setStartListener(listener: () -> Unit): TranslateAnimationBuilder = apply { onStart = listener }

    fun setEndListener(listener: () -> Unit): TranslateAnimationBuilder = apply { onEnd = listener }

    /** Whether the view stays where the slide ends (true) or jumps back to its place (false). */
    fun setFillAfterAnim(fillAfter: Boolean): TranslateAnimationBuilder = apply { this.fillAfter = fillAfter }

    fun build(): Animation {
        val start = onStart
        val end = onEnd
        return TranslateAnimation(fromXValue, toXValue, 0f, 0f).apply {
            duration = DURATION_MILLIS
            interpolator = AccelerateDecelerateInterpolator()
            fillAfter = this@TranslateAnimationBuilder.fillAfter
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) = start()
                override fun onAnimationEnd(animation: Animation) = end()
                override fun onAnimationRepeat(animation: Animation) = Unit
            })
        }
    }

    private companion object {
        const val DURATION_MILLIS = 300L
    }
}
