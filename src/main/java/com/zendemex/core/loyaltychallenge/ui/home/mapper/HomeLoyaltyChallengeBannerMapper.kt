/*
 * Turns a home-screen loyalty challenge banner into the generic home banner record. None yields
 * the empty record as it is, Info is rendered through the banner UI mapper, and Onboarding is
 * built here from fixed string keys. Both non-empty cases then go through toRaw, which fills the
 * fields shared by every loyalty challenge banner.
 */
package com.zendemex.core.loyaltychallenge.ui.home.mapper

import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.core.loyaltychallenge.R
import com.zendemex.core.loyaltychallenge.domain.home.model.LoyaltyChallengeBanner
import com.zendemex.core.loyaltychallenge.ui.home.model.HomeLoyaltyChallengeBannerUiModel
import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.localisation.api.stringprovider.StringProvider

class HomeLoyaltyChallengeBannerMapper(
    private val uiMapper: LoyaltyChallengeBannerUiMapper,
    private val stringProvider: StringProvider,
    private val buildConfigProvider: BuildConfigProvider
) {

    /**
     * The when has no else branch, so adding a LoyaltyChallengeBanner case stops this from
     * compiling until it is mapped here.
     */
    fun apply(item: LoyaltyChallengeBanner): HomeBannerRaw = when (item) {
        // No fields are overridden, so the caller gets the same value as HomeBannerRaw.EMPTY
        // itself.
        LoyaltyChallengeBanner.None -> HomeBannerRaw.EMPTY
        is LoyaltyChallengeBanner.Info -> getOngoingBannerUiModel(item).toRaw()
        LoyaltyChallengeBanner.Onboarding -> getOnboardingBannerUiModel().toRaw()
    }

    private fun getOngoingBannerUiModel(item: LoyaltyChallengeBanner.Info): HomeLoyaltyChallengeBannerUiModel {
        return uiMapper.apply(bannerInfo = item.bannerInfo)
    }

    private fun getOnboardingBannerUiModel(): HomeLoyaltyChallengeBannerUiModel {
        // Title and description come from fixed localisation keys with the plain trophy icon, and
        // no step number is involved.
        return HomeLoyaltyChallengeBannerUiModel(
            stringProvider.getString("loyaltyChallenge.onboarding.banner.title"),
            stringProvider.getString("loyaltyChallenge.onboarding.banner.description"),
            R.drawable.ic_trophy_star_loyalty_program
        )
    }

    private fun HomeLoyaltyChallengeBannerUiModel.toRaw() = HomeBannerRaw.EMPTY.copy(
        imageURL = null,
        type = "loyaltyChallenge",
        campaignCategory = "loyaltyChallenge",
        campaignID = "1002",
        campaignName = "LoyaltyChallenge",
        fontColor = "#242424",
        headline = title,
        message = message,
        linkURL = "${buildConfigProvider.brand}://$DEEPLINK_PATH",
        imageRes = imageResId,
        elevation = ZestElevation.medium.value.toInt()
    )

    private companion object {
        private const val DEEPLINK_PATH = "loyalty-challenge"
    }
}
