package com.zendemex.features.loyaltyprogram.hub.ui.mapper

import com.zendemex.features.loyaltyprogram.R
import com.zendemex.features.loyaltyprogram.hub.ui.model.Icon

/**
 * The icon of a one-off reward once its celebration is over: the reward's gift opens, so a
 * reward that still shows the closed gift turns to the unlocking gift animation.
 */
internal class OneOffRewardAnimatedIconUiMapper {

    fun apply(icon: Icon): Icon = when (icon) {
        is Icon.Animated -> icon
        is Icon.Static -> if (icon.imageRes == R.drawable.img_gift_closed_purple) {
            Icon.Animated(R.raw.animated_unlocked_gift)
        } else {
            icon
        }
    }
}
