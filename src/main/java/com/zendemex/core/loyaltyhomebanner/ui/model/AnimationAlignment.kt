/*
 * The two placements an Enrolled.Animated banner can give its animation.
 */
package com.zendemex.core.loyaltyhomebanner.ui.model

enum class AnimationAlignment {
    CENTER,
    BOTTOM
}
