/*
 * Builds the home banner UI model for a challenge whose period has ended. The Expired state alone
 * chooses the title key, the description key and the icon. The keys come from the key provider and
 * are resolved against the supplied translations.
 */
package com.zendemex.core.loyaltychallenge.ui.home.mapper

import androidx.annotation.DrawableRes
import com.zendemex.core.loyaltychallenge.R
import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeBannerState.Expired
import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeBannerState.Expired.ActivateRewards
import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeBannerState.Expired.AllPossibleRewardsRedeemed
import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeBannerState.Expired.RedeemRewards
import com.zendemex.core.loyaltychallenge.domain.model.LoyaltyChallengeTranslation
import com.zendemex.core.loyaltychallenge.ui.LoyaltyChallengeDefaultTranslationStringProvider
import com.zendemex.core.loyaltychallenge.ui.home.model.HomeLoyaltyChallengeBannerUiModel

class LoyaltyChallengeBannerExpiredUiMapper(
    private val bannerKeyProvider: LoyaltyChallengeBannerKeyProvider,
    private val defaultTranslationStringProvider: LoyaltyChallengeDefaultTranslationStringProvider
) {
    /**
     * No step number is used here; the whole state is passed to the key provider for both texts.
     */
    fun apply(
        state: Expired,
        title: LoyaltyChallengeTranslation,
        description: LoyaltyChallengeTranslation
    ): HomeLoyaltyChallengeBannerUiModel {
        return HomeLoyaltyChallengeBannerUiModel(
            title = getTitle(title, state),
            message = getDescription(description, state),
            imageResId = getImage(state)
        )
    }

    @DrawableRes
    private fun getImage(state: Expired): Int {
        // ActivateRewards and RedeemRewards share the green timer icon, and
        // AllPossibleRewardsRedeemed gets the green trophy. The else branch covers the remaining
        // Expired states, NoRewardsReached and AllRewardsExpired, with the plain timer icon.
        return when (state) {
            is ActivateRewards,
            is RedeemRewards -> R.drawable.ic_trophy_star_timer_green

            is AllPossibleRewardsRedeemed -> R.drawable.ic_trophy_star_loyalty_program_green

            else -> R.drawable.ic_trophy_star_timer
        }
    }

    /**
     * For RedeemRewards the title key is loyaltyChallenge.homeBanner.title.expired.redeemRewards.
     */
    private fun getTitle(translation: LoyaltyChallengeTranslation, state: Expired) =
        defaultTranslationStringProvider.getString(translation, bannerKeyProvider.getExpiredTitle(state))

    /**
     * For AllRewardsExpired the key provider returns an empty key, and it is passed to getString
     * unchanged, as it is for the title.
     */
    private fun getDescription(translation: LoyaltyChallengeTranslation, state: Expired) =
        defaultTranslationStringProvider.getString(translation, bannerKeyProvider.getExpiredDescription(state))
}
