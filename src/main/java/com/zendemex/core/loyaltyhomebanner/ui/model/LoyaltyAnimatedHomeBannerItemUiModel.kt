/*
 * One entry of Onboarding.Animated.items: an icon Int paired with its title text.
 */
package com.zendemex.core.loyaltyhomebanner.ui.model

data class LoyaltyAnimatedHomeBannerItemUiModel(
    val icon: Int,
    val title: String
)
