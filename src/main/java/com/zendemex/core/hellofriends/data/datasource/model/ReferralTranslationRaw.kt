package com.zendemex.core.hellofriends.data.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The referral texts of a CDP segment (`referrals/translations?segmentId=`), one object per place
 * the app shows them; any text may be missing.
 */
@Serializable
data class ReferralTranslationRaw(
    @SerialName("hello_share_card") val helloShareCard: Texts? = null,
    @SerialName("challenge_card") val challengeCard: Texts? = null,
    @SerialName("sharing_panel") val sharingPanel: Texts? = null,
    @SerialName("sharing_panel_success") val sharingPanelSuccess: Texts? = null,
    @SerialName("meal_choice_slider") val mealChoiceSlider: Texts? = null,
    @SerialName("top_banner") val topBanner: Texts? = null,
    @SerialName("promo_banner") val promoBanner: Texts? = null,
    @SerialName("dynamic_reward") val dynamicReward: Texts? = null,
    @SerialName("manual_credit") val manualCredit: Texts? = null,
    @SerialName("peak_campaign_card") val peakCampaignCard: Texts? = null,
) {
    /**
     * The texts of one place; each place uses the keys it needs.
     */
    @Serializable
    data class Texts(
        @SerialName("badge") val badge: String? = null,
        @SerialName("title") val title: String? = null,
        @SerialName("description") val description: String? = null,
        @SerialName("step_description") val stepDescription: String? = null,
        @SerialName("cta") val cta: String? = null,
        @SerialName("primary_cta") val primaryCta: String? = null,
        @SerialName("other_options") val otherOptions: String? = null,
        @SerialName("social_sharing_message") val socialSharingMessage: String? = null,
        @SerialName("viral_loop_title") val viralLoopTitle: String? = null,
        @SerialName("viral_loop_email_title") val viralLoopEmailTitle: String? = null,
        @SerialName("viral_loop_social_sharing_message") val viralLoopSocialSharingMessage: String? = null,
        @SerialName("already_claimed_description") val alreadyClaimedDescription: String? = null,
        @SerialName("banner_message") val bannerMessage: String? = null,
        @SerialName("banner_terms_and_conditions") val bannerTermsAndConditions: String? = null,
    )
}
