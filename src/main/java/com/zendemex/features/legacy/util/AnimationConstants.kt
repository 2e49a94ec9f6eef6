package com.zendemex.features.legacy.util

import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator

/** Easing shared by the legacy screens' view animations: enter decelerates, exit accelerates. */
object AnimationConstants {
    val ANIMATE_ENTER_INTERPOLATOR: Interpolator = DecelerateInterpolator()
    val ANIMATE_EXIT_INTERPOLATOR: Interpolator = AccelerateInterpolator()
}
