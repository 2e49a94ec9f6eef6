/*
 * Builds the rewards popup's UI model from a referral credit and an optional translation. Each
 * text field uses the translation's value when it is present and non-empty, and otherwise falls
 * back to a localised string looked up by a fixed key. The message then has its credit placeholder
 * replaced with the credit's formatted amount.
 */
package com.zendemex.features.rewardspopup.ui.mapper

import com.zendemex.core.hellofriends.domain.model.ReferralCredit
import com.zendemex.features.hellofriends.R
import com.zendemex.features.rewardspopup.ui.model.RewardsPopupUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.HelloFriendsRewardsPopupRoute.CDPDiscountSchemeTranslation
import javax.inject.Inject

class RewardsPopupLoadInitialDataMapper @Inject constructor(
    private val stringProvider: StringProvider,
) {

    /**
     * The placeholder replacement runs after the fallback, so the credit amount is substituted
     * whether the message came from the translation or from the localised default. A message
     * without the placeholder passes through unchanged.
     */
    fun apply(
        referralCredit: ReferralCredit,
        translation: CDPDiscountSchemeTranslation?,
    ): RewardsPopupUiModel =
        RewardsPopupUiModel(
            animationRes = R.raw.anim_reward_popup,
            title = getRewardPopupTitle(translation),
            message = getRewardPopupMessage(translation)
                .replace(CREDIT_PLACEHOLDER, referralCredit.getFormattedAmount()),
            confirmButtonText = getConfirmButtonText(translation),
        )

    /**
     * An empty string is treated like null, so a translation with a blank title still shows the
     * default title. The message and button getters below follow the same rule.
     */
    private fun getRewardPopupTitle(
        translation: CDPDiscountSchemeTranslation?,
    ): String = translation
        ?.title
        ?.takeIf(String::isNotEmpty)
        ?: stringProvider.getString(REWARD_POPUP_TITLE)

    private fun getRewardPopupMessage(
        translation: CDPDiscountSchemeTranslation?,
    ): String = translation
        ?.description
        ?.takeIf(String::isNotEmpty)
        ?: stringProvider.getString(REWARD_POPUP_DESCRIPTION)

    private fun getConfirmButtonText(
        translation: CDPDiscountSchemeTranslation?,
    ): String = translation
        ?.cta
        ?.takeIf(String::isNotEmpty)
        ?: stringProvider.getString(REWARD_POPUP_CTA)

    companion object {
        // Matched literally and case-sensitively, and every occurrence in the message is replaced.
        private const val CREDIT_PLACEHOLDER = "[CREDIT]"
        private const val REWARD_POPUP_TITLE = "hellofriends.rewardsPopup.title"
        private const val REWARD_POPUP_DESCRIPTION = "hellofriends.rewardsPopup.description"
        private const val REWARD_POPUP_CTA = "hellofriends.rewardsPopup.sendFreeBoxCTA"
    }
}
