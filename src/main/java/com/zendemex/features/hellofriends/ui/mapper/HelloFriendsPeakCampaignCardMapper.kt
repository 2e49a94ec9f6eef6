/*
 * Builds the peak-campaign card from a fixed trophy poster and a message. The CDP banner message
 * is used when the translation is Data and its bannerMessage is non-null. Otherwise the localised
 * default key is used, so the card never lacks text.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.features.hellofriends.R
import com.zendemex.features.hellofriends.ui.model.HelloFriendsPeakCampaignCardUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class HelloFriendsPeakCampaignCardMapper @Inject constructor(
    private val stringProvider: StringProvider,
) {

    /**
     * The elvis fallback means a Data translation with a null bannerMessage renders the same
     * default text as NoData.
     */
    fun apply(translation: CDPDiscountSchemeTranslation): HelloFriendsPeakCampaignCardUiModel =
        when (translation) {
            is CDPDiscountSchemeTranslation.Data -> getPeakCampaignCardUiModel(
                message = translation.peakCampaignCard.bannerMessage
                    ?: stringProvider.getString(PEAK_CAMPAIGN_BANNER_MESSAGE),
            )

            CDPDiscountSchemeTranslation.NoData -> getPeakCampaignCardUiModel(
                message = stringProvider.getString(PEAK_CAMPAIGN_BANNER_MESSAGE),
            )
        }

    /**
     * The poster is always the trophy drawable; only the message varies between the branches.
     */
    private fun getPeakCampaignCardUiModel(message: String): HelloFriendsPeakCampaignCardUiModel =
        HelloFriendsPeakCampaignCardUiModel(
            poster = R.drawable.ic_raf_trophy,
            message = message,
        )

    private companion object {
        private const val PEAK_CAMPAIGN_BANNER_MESSAGE = "hellofriends.peak.campaign.banner.message"
    }
}
