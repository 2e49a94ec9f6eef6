/*
 * Builds the animated onboarding banner from two flags. The renaming flag picks the string
 * namespace, and every text is fetched by joining that namespace and a fixed key with a dot and
 * resolving it through the string provider. The logo and the final scale of the sparkle animation
 * switch when either flag is on. Icons and the three benefit items are fixed drawables.
 */
package com.zendemex.core.loyaltyhomebanner.ui.mapper

import com.zendemex.core.loyaltyhomebanner.R
import com.zendemex.core.loyaltyhomebanner.ui.model.LoyaltyAnimatedHomeBannerItemUiModel
import com.zendemex.core.loyaltyhomebanner.ui.model.LoyaltyHomeBannerUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

class LoyaltyProgramAnimatedBannerProvider(private val stringProvider: SimpleStringProvider) {

    fun apply(
        isLoyaltyProgramRenamingEnabled: Boolean,
        isLoyaltyProgramUI2Enabled: Boolean
    ): LoyaltyHomeBannerUiModel.Onboarding.Animated {
        // With renaming on, the title key becomes "loyaltyProgram.home.animated.banner.title";
        // with it off, it becomes "zendemexPlus.home.animated.banner.title".
        val namespace = if (isLoyaltyProgramRenamingEnabled) {
            "loyaltyProgram"
        } else {
            "zendemexPlus"
        }
        val title = namespace.getKey("home.animated.banner.title").getString()
        val subTitle = namespace.getKey("home.animated.banner.information").getString()
        // Texts follow only the renaming flag, but the logo and scale follow either flag, so
        // renaming off with UI2 on gives zendemexPlus strings with the rewards logo and the 0.751
        // scale.
        val logo = determineLogo(isLoyaltyProgramRenamingEnabled, isLoyaltyProgramUI2Enabled)
        val ctaText = namespace.getKey("home.animated.banner.cta").getString()
        val ctaIcon = R.drawable.ic_right
        val animatedItems = namespace.mapAnimatedItems()
        val animatedLogoIcon = R.drawable.ic_sparkle
        val animatedLogoFinalScale = determineFinalScale(isLoyaltyProgramRenamingEnabled, isLoyaltyProgramUI2Enabled)
        return LoyaltyHomeBannerUiModel.Onboarding.Animated(
            title = title,
            hfBenefitsLogo = logo,
            description = subTitle,
            buttonText = ctaText,
            buttonIcon = ctaIcon,
            items = animatedItems,
            sparkleIcon = animatedLogoIcon,
            finalScale = animatedLogoFinalScale,
            isLoyaltyProgramUI2Enabled = isLoyaltyProgramUI2Enabled
        )
    }

    private fun determineLogo(isLoyaltyProgramRenamingEnabled: Boolean, isLoyaltyProgramUI2Enabled: Boolean): Int =
        if (isLoyaltyProgramRenamingEnabled || isLoyaltyProgramUI2Enabled) {
            R.drawable.ic_program_rewards_logo
        } else {
            R.drawable.ic_zendemex_plus_banner_logo
        }

    /**
     * Three benefit rows in fixed order, each pairing one icon with the key numbered 1 to 3 under
     * the receiver namespace.
     */
    private fun String.mapAnimatedItems() = listOf(
        LoyaltyAnimatedHomeBannerItemUiModel(
            icon = R.drawable.ic_benefits_truck,
            title = getKey("home.animated.banner.benefit.1").getString()
        ),
        LoyaltyAnimatedHomeBannerItemUiModel(
            icon = R.drawable.ic_benefits_discount,
            title = getKey("home.animated.banner.benefit.2").getString()
        ),
        LoyaltyAnimatedHomeBannerItemUiModel(
            icon = R.drawable.ic_benefits_gift,
            title = getKey("home.animated.banner.benefit.3").getString()
        )
    )

    /**
     * The receiver is the namespace, so "zendemexPlus".getKey("home.animated.banner.cta") gives
     * "zendemexPlus.home.animated.banner.cta".
     */
    private fun String.getKey(value: String): String = "$this.$value"

    private fun String.getString(): String = stringProvider.getString(this)

    private fun determineFinalScale(isLoyaltyProgramRenamingEnabled: Boolean, isLoyaltyProgramUI2Enabled: Boolean): Float =
        if (isLoyaltyProgramRenamingEnabled || isLoyaltyProgramUI2Enabled) {
            ANIMATED_LOGO_FINAL_SCALE_LP
        } else {
            ANIMATED_LOGO_FINAL_SCALE_HFP
        }

    /**
     * ANIMATED_LOGO_FINAL_SCALE_LP applies when either flag is on, and
     * ANIMATED_LOGO_FINAL_SCALE_HFP only when both are off.
     */
    private companion object {
        const val ANIMATED_LOGO_FINAL_SCALE_LP = 0.751f
        const val ANIMATED_LOGO_FINAL_SCALE_HFP = 0.532f
    }
}
