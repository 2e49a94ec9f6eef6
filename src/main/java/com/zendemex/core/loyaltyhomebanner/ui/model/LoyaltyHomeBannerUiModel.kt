/*
 * Sealed set of states the loyalty home banner can take: None, or an Onboarding or Enrolled
 * banner, each in a Static or Animated form. Because the classes are sealed, a when over them can
 * be exhaustive, so adding a variant forces every such when to handle it. Onboarding.Static is the
 * shape that LoyaltyProgramStaticBannerProvider fills.
 */
package com.zendemex.core.loyaltyhomebanner.ui.model

import androidx.annotation.RawRes
import androidx.compose.ui.unit.Dp
import com.zendemex.support.presentation.model.UiModel

sealed class LoyaltyHomeBannerUiModel : UiModel {
    data object None : LoyaltyHomeBannerUiModel()

    sealed class Onboarding : LoyaltyHomeBannerUiModel() {
        data class Static(
            val statusTitle: String,
            val statusDescription: String,
            val buttonText: String,
            val image: Int,
            val width: Dp
        ) : Onboarding()

        data class Animated(
            val title: String,
            val hfBenefitsLogo: Int,
            val description: String,
            val buttonText: String,
            val buttonIcon: Int,
            val items: List<LoyaltyAnimatedHomeBannerItemUiModel>,
            val sparkleIcon: Int,
            val finalScale: Float,
            val isLoyaltyProgramUI2Enabled: Boolean
        ) : Onboarding()
    }

    sealed class Enrolled : LoyaltyHomeBannerUiModel() {
        data class Static(
            val statusTitle: String,
            val buttonText: String,
            val image: Int
        ) : Enrolled()

        data class Animated(
            val hfBenefitsLogo: Int,
            val statusTitle: String,
            val buttonText: String,
            @RawRes val animation: Int,
            val animationAlignment: AnimationAlignment
        ) : Enrolled()
    }
}
