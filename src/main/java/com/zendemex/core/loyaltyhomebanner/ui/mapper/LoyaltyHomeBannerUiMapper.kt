/*
 * Routes each LoyaltyProgramBanner variant to the mapper or provider that builds its UI model, and
 * returns None directly. The when is an expression with no else, so a new banner variant will not
 * compile until it gets a branch here.
 */
package com.zendemex.core.loyaltyhomebanner.ui.mapper

import com.zendemex.core.loyaltyhomebanner.ui.model.LoyaltyHomeBannerUiModel
import com.zendemex.core.loyaltyprogram.domain.model.LoyaltyProgramBanner

class LoyaltyHomeBannerUiMapper(
    private val animatedBannerProvider: LoyaltyProgramAnimatedBannerProvider,
    private val bannerAchievementMapper: LoyaltyProgramBannerAchievementMapper,
    private val bannerInProgressMapper: LoyaltyProgramBannerInProgressMapper,
    private val staticBannerProvider: LoyaltyProgramStaticBannerProvider
) {

    fun map(model: LoyaltyProgramBanner): LoyaltyHomeBannerUiModel =
        when (model) {
            LoyaltyProgramBanner.None -> LoyaltyHomeBannerUiModel.None
            is LoyaltyProgramBanner.Achievement -> bannerAchievementMapper.apply(model)
            is LoyaltyProgramBanner.InProgress -> bannerInProgressMapper.apply(model)
            is LoyaltyProgramBanner.Onboarding.Static -> staticBannerProvider.apply(
                isLoyaltyProgramRenamingEnabled = model.isLoyaltyProgramRenamingEnabled
            )
            is LoyaltyProgramBanner.Onboarding.Animated -> animatedBannerProvider.apply(
                isLoyaltyProgramRenamingEnabled = model.isLoyaltyProgramRenamingEnabled,
                isLoyaltyProgramUI2Enabled = model.isLoyaltyProgramUI2Enabled
            )
        }
}
