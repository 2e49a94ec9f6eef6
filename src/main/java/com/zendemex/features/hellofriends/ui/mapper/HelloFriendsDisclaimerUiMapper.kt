/*
 * Chooses the disclaimer message. A peak campaign card with data uses the banner terms from the
 * discount scheme translation, and every other path falls back to
 * HelloFriendsDefaultDisclaimerUiProvider, so the message can be empty but is never null.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.features.hellofriends.domain.model.PeakCampaignCard
import com.zendemex.features.hellofriends.ui.model.HelloFriendsDisclaimerUiModel
import javax.inject.Inject

class HelloFriendsDisclaimerUiMapper @Inject constructor(
    private val defaultDisclaimerUiProvider: HelloFriendsDefaultDisclaimerUiProvider
) {

    fun apply(
        peakCampaignCard: PeakCampaignCard,
        referralTranslation: CDPDiscountSchemeTranslation,
    ): HelloFriendsDisclaimerUiModel {
        // Only which case peakCampaignCard is decides the branch here.
        val disclaimer = when (peakCampaignCard) {
            PeakCampaignCard.Data -> getPeakCampaignDisclaimer(referralTranslation)
            PeakCampaignCard.NoData -> getDefaultDisclaimerMessage()
        }
        return HelloFriendsDisclaimerUiModel(message = disclaimer)
    }

    /**
     * Falls back to the default when the translation is NoData or when its
     * bannerTermsAndConditions is null.
     */
    private fun getPeakCampaignDisclaimer(translation: CDPDiscountSchemeTranslation): String {
        return when (translation) {
            is CDPDiscountSchemeTranslation.Data -> translation.peakCampaignCard.bannerTermsAndConditions
                ?: getDefaultDisclaimerMessage()

            CDPDiscountSchemeTranslation.NoData -> getDefaultDisclaimerMessage()
        }
    }

    private fun getDefaultDisclaimerMessage(): String {
        return defaultDisclaimerUiProvider.get()
    }
}
