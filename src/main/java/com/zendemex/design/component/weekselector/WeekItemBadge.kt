/*
 * Describes a badge as a drawable resource ID paired with an animation choice, either shake or
 * none.
 */
package com.zendemex.design.component.weekselector

import androidx.annotation.DrawableRes

data class WeekItemBadge(
    @DrawableRes
    val icon: Int,
    val animationType: AnimationType
) {

    enum class AnimationType {
        Shake,
        None
    }
}
