/*
 * Chooses between the active and expired banner mappers by the banner's state, and passes the same
 * title and description translations to whichever one is chosen.
 */
package com.zendemex.core.loyaltychallenge.ui.home.mapper

import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeBannerInfo
import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeBannerState.Active
import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeBannerState.Expired
import com.zendemex.core.loyaltychallenge.ui.home.model.HomeLoyaltyChallengeBannerUiModel

class LoyaltyChallengeBannerUiMapper(
    private val bannerActiveUiMapper: LoyaltyChallengeBannerActiveUiMapper,
    private val bannerExpiredUiMapper: LoyaltyChallengeBannerExpiredUiMapper
) {
    fun apply(bannerInfo: HomeLoyaltyChallengeBannerInfo): HomeLoyaltyChallengeBannerUiModel {
        // Active and Expired are the only branches and there is no else, so any other state type
        // stops this from compiling. bannerInfo.state is smart cast to the branch's subtype for
        // each call.
        return when (bannerInfo.state) {
            is Active -> bannerActiveUiMapper.apply(
                bannerInfo.state,
                bannerInfo.title,
                bannerInfo.description
            )

            is Expired -> bannerExpiredUiMapper.apply(
                bannerInfo.state,
                bannerInfo.title,
                bannerInfo.description
            )
        }
    }
}
