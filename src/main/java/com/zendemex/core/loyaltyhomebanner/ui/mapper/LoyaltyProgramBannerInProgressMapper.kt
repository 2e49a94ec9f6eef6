/*
 * Turns an in-progress banner into an enrolled banner UI model showing how many orders remain
 * before the next goal. It follows the achievement mapper's steps: the namespace comes from the
 * renaming flag, the key group and animation come from the next goal type, and isAnimated picks
 * the animated or static model. Here, though, titles are quantity strings driven by ordersAway,
 * and the animation is aligned to the bottom.
 */
package com.zendemex.core.loyaltyhomebanner.ui.mapper

import com.zendemex.core.loyaltyhomebanner.R
import com.zendemex.core.loyaltyhomebanner.ui.model.AnimationAlignment
import com.zendemex.core.loyaltyhomebanner.ui.model.BannerData
import com.zendemex.core.loyaltyhomebanner.ui.model.LoyaltyHomeBannerUiModel
import com.zendemex.core.loyaltyprogram.domain.model.LoyaltyProgramBanner
import com.zendemex.localisation.api.stringprovider.StringProvider

class LoyaltyProgramBannerInProgressMapper(
    private val stringProvider: StringProvider
) {

    fun apply(model: LoyaltyProgramBanner.InProgress): LoyaltyHomeBannerUiModel {
        val namespace =
            if (model.isLoyaltyProgramRenamingEnabled) "loyaltyProgram" else "zendeMexPlus"
        // Branches on nextGoalType, the goal still ahead; BENEFIT and ONE_OFF_REWARD share the
        // in-progress gift animation while MILESTONE uses the level one, and every type shares the
        // same progress image.
        val data = when (model.nextGoalType) {
            LoyaltyProgramBanner.GoalType.BENEFIT -> namespace.mapBenefitInProgress(model.ordersAway)
            LoyaltyProgramBanner.GoalType.MILESTONE -> namespace.mapMilestoneInProgress(model.ordersAway)
            LoyaltyProgramBanner.GoalType.ONE_OFF_REWARD -> namespace.mapGiftInProgress(model.ordersAway)
        }
        return if (model.isAnimated) {
            LoyaltyHomeBannerUiModel.Enrolled.Animated(
                hfBenefitsLogo = R.drawable.ic_loyalty_global_launch_logo,
                statusTitle = data.title,
                buttonText = data.button,
                animation = data.animation,
                animationAlignment = AnimationAlignment.BOTTOM
            )
        } else {
            LoyaltyHomeBannerUiModel.Enrolled.Static(
                statusTitle = data.title,
                buttonText = data.button,
                image = data.image
            )
        }
    }

    /**
     * Only the title depends on ordersAway; the button text is a plain string.
     */
    private fun String.mapBenefitInProgress(ordersAway: Int): BannerData {
        val titleKey = getKey("home.progressBanner.benefit.title")
        val ctaKey = getKey("home.progressBanner.benefit.cta")

        return BannerData(
            title = getStringWithQuantity(titleKey, ordersAway),
            button = getString(ctaKey),
            image = R.drawable.ic_banner_progress_loyalty,
            animation = R.raw.animated_in_progress_gift
        )
    }

    private fun String.mapMilestoneInProgress(ordersAway: Int): BannerData {
        val titleKey = getKey("home.progressBanner.milestone.title")
        val ctaKey = getKey("home.progressBanner.milestone.cta")

        return BannerData(
            title = getStringWithQuantity(titleKey, ordersAway),
            button = getString(ctaKey),
            image = R.drawable.ic_banner_progress_loyalty,
            animation = R.raw.animated_in_progress_level
        )
    }

    private fun String.mapGiftInProgress(ordersAway: Int): BannerData {
        val titleKey = getKey("home.progressBanner.gift.title")
        val ctaKey = getKey("home.progressBanner.gift.cta")

        return BannerData(
            title = getStringWithQuantity(titleKey, ordersAway),
            button = getString(ctaKey),
            image = R.drawable.ic_banner_progress_loyalty,
            animation = R.raw.animated_in_progress_gift
        )
    }

    /**
     * Both lookups go through StringProvider rather than the SimpleStringProvider the other
     * mappers use; only this mapper needs quantity strings.
     */
    private fun getString(key: String): String =
        stringProvider.getString(key)

    /**
     * The amount is passed both as the count that selects the quantity form and as the format
     * argument, so for ordersAway = 3 a key such as
     * "loyaltyProgram.home.progressBanner.gift.title" picks its form for 3 and shows 3.
     */
    private fun getStringWithQuantity(key: String, amount: Int): String =
        stringProvider.getQuantityString(key, amount, amount)

    private fun String.getKey(value: String): String = "$this.$value"
}
