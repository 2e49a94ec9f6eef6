/*
 * Turns an achievement banner into an enrolled banner UI model. The goal type chooses the key
 * group and the animation resource, and the renaming flag chooses the namespace prefix. isAnimated
 * then chooses between the animated model, with a fixed logo and a centred animation, and the
 * static model, which shows an image instead.
 */
package com.zendemex.core.loyaltyhomebanner.ui.mapper

import com.zendemex.core.loyaltyhomebanner.R
import com.zendemex.core.loyaltyhomebanner.ui.model.AnimationAlignment
import com.zendemex.core.loyaltyhomebanner.ui.model.BannerData
import com.zendemex.core.loyaltyhomebanner.ui.model.LoyaltyHomeBannerUiModel
import com.zendemex.core.loyaltyprogram.domain.model.LoyaltyProgramBanner
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

class LoyaltyProgramBannerAchievementMapper(
    private val stringProvider: SimpleStringProvider
) {
    /**
     * The namespace prefixes every key, e.g. "zendeMexPlus.home.milestoneBanner.title" when
     * renaming is off.
     */
    fun apply(model: LoyaltyProgramBanner.Achievement): LoyaltyHomeBannerUiModel.Enrolled {
        val namespace =
            if (model.isLoyaltyProgramRenamingEnabled) "loyaltyProgram" else "zendeMexPlus"
        // All three goal types share the same achieved image; only MILESTONE uses the unlocked
        // level animation, while BENEFIT and ONE_OFF_REWARD both use the unlocked gift one. The
        // when has no else, so a new goal type needs a branch.
        val data = when (model.type) {
            LoyaltyProgramBanner.GoalType.MILESTONE -> namespace.mapMilestoneAchieved()
            LoyaltyProgramBanner.GoalType.ONE_OFF_REWARD -> namespace.mapOneOffRewardAchieved()
            LoyaltyProgramBanner.GoalType.BENEFIT -> namespace.mapBenefitAchieved()
        }
        // Each branch keeps only part of BannerData: the animated model drops the image and the
        // static one drops the animation.
        return if (model.isAnimated) {
            LoyaltyHomeBannerUiModel.Enrolled.Animated(
                hfBenefitsLogo = R.drawable.ic_loyalty_global_launch_logo,
                statusTitle = data.title,
                buttonText = data.button,
                animation = data.animation,
                animationAlignment = AnimationAlignment.CENTER
            )
        } else {
            LoyaltyHomeBannerUiModel.Enrolled.Static(
                statusTitle = data.title,
                buttonText = data.button,
                image = data.image
            )
        }
    }

    private fun String.mapMilestoneAchieved(): BannerData {
        val titleKey = getKey("home.milestoneBanner.title")
        val ctaKey = getKey("home.milestoneBanner.cta")
        return BannerData(
            title = getString(titleKey),
            button = getString(ctaKey),
            image = R.drawable.ic_banner_gift_achieved,
            animation = R.raw.animated_unlocked_level
        )
    }

    private fun String.mapBenefitAchieved(): BannerData {
        val titleKey = getKey("home.benefitBanner.title")
        val ctaKey = getKey("home.benefitBanner.cta")
        return BannerData(
            title = getString(titleKey),
            button = getString(ctaKey),
            image = R.drawable.ic_banner_gift_achieved,
            animation = R.raw.animated_unlocked_gift
        )
    }

    private fun String.mapOneOffRewardAchieved(): BannerData {
        // ONE_OFF_REWARD reads its keys under "giftBanner", not under a group named after the goal
        // type.
        val titleKey = getKey("home.giftBanner.title")
        val ctaKey = getKey("home.giftBanner.cta")
        return BannerData(
            title = getString(titleKey),
            button = getString(ctaKey),
            image = R.drawable.ic_banner_gift_achieved,
            animation = R.raw.animated_unlocked_gift
        )
    }

    private fun getString(key: String): String = stringProvider.getString(key)

    /**
     * Prefixes the key with the namespace receiver, so
     * "loyaltyProgram".getKey("home.giftBanner.cta") yields "loyaltyProgram.home.giftBanner.cta".
     */
    private fun String.getKey(value: String): String = "$this.$value"
}
