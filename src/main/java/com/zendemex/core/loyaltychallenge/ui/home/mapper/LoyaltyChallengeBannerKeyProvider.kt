/*
 * Produces the localisation keys for home banner titles and descriptions. Active banners get keys
 * built from the step number, and expired banners get one fixed key per Expired state. The public
 * methods only forward to the private key builders, and the class holds no state.
 */
package com.zendemex.core.loyaltychallenge.ui.home.mapper

import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeBannerState.Expired
import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeBannerState.Expired.ActivateRewards
import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeBannerState.Expired.AllPossibleRewardsRedeemed
import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeBannerState.Expired.AllRewardsExpired
import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeBannerState.Expired.NoRewardsReached
import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeBannerState.Expired.RedeemRewards

class LoyaltyChallengeBannerKeyProvider {
    /**
     * The step number is not checked, so any Int, including 0 or a negative value, goes into the
     * key as it is.
     */
    fun getTitle(currentStepNumber: Int) = getTitleKey(currentStepNumber)

    fun getExpiredTitle(bannerState: Expired) = getExpiredTitleKey(bannerState)

    fun getDescription(currentStepNumber: Int) = getDescriptionKey(currentStepNumber)

    fun getExpiredDescription(bannerState: Expired) = getExpiredDescriptionKey(bannerState)

    /**
     * Step 2 gives loyaltyChallenge.homeBanner.title.box2.
     */
    private fun getTitleKey(index: Int) = "loyaltyChallenge.homeBanner.title.box$index"

    /**
     * Each Expired state is matched as an object with no else branch, so a new state must be given
     * a key here before this compiles.
     */
    private fun getExpiredTitleKey(bannerState: Expired) = when (bannerState) {
        NoRewardsReached -> "loyaltyChallenge.homeBanner.title.expired.noRewardsReached"
        ActivateRewards -> "loyaltyChallenge.homeBanner.title.expired.activateRewards"
        RedeemRewards -> "loyaltyChallenge.homeBanner.title.expired.redeemRewards"
        AllPossibleRewardsRedeemed -> "loyaltyChallenge.homeBanner.title.expired.allPossibleRewardsRedeemed"
        // AllRewardsExpired has no named key and returns an empty string; the description builder
        // does the same.
        AllRewardsExpired -> ""
    }

    /**
     * Same pattern as the title key: step 2 gives loyaltyChallenge.homeBanner.description.box2.
     */
    private fun getDescriptionKey(index: Int) = "loyaltyChallenge.homeBanner.description.box$index"

    private fun getExpiredDescriptionKey(bannerState: Expired) = when (bannerState) {
        NoRewardsReached -> "loyaltyChallenge.homeBanner.description.expired.noRewardsReached"
        ActivateRewards -> "loyaltyChallenge.homeBanner.description.expired.activateRewards"
        RedeemRewards -> "loyaltyChallenge.homeBanner.description.expired.redeemRewards"
        AllPossibleRewardsRedeemed -> "loyaltyChallenge.homeBanner.description.expired.allPossibleRewardsRedeemed"
        AllRewardsExpired -> ""
    }
}
