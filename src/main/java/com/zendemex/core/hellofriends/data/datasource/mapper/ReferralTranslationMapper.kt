package com.zendemex.core.hellofriends.data.datasource.mapper

import com.zendemex.core.hellofriends.data.datasource.model.ReferralTranslationRaw
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.core.hellofriends.domain.model.translation.ChallengeCardTranslation
import com.zendemex.core.hellofriends.domain.model.translation.DynamicRewardTranslation
import com.zendemex.core.hellofriends.domain.model.translation.HelloShareCardTranslation
import com.zendemex.core.hellofriends.domain.model.translation.ManualCreditTranslation
import com.zendemex.core.hellofriends.domain.model.translation.MealChoiceSliderTranslation
import com.zendemex.core.hellofriends.domain.model.translation.PeakCampaignCardTranslation
import com.zendemex.core.hellofriends.domain.model.translation.PromoBannerTranslation
import com.zendemex.core.hellofriends.domain.model.translation.SharingPanelSuccessTranslation
import com.zendemex.core.hellofriends.domain.model.translation.SharingPanelTranslation
import com.zendemex.core.hellofriends.domain.model.translation.TopBannerTranslation
import javax.inject.Inject

/**
 * A segment without any text is NoData; otherwise every place gets its texts, null where the
 * segment has none.
 */
class ReferralTranslationMapper @Inject constructor() {

    fun toDomain(raw: ReferralTranslationRaw): CDPDiscountSchemeTranslation {
        // Equality with the all-default object holds only when all ten places are null. A reply
        // that has a place object whose keys are all null is not NoData: it yields Data with null
        // texts.
        if (raw == ReferralTranslationRaw()) return CDPDiscountSchemeTranslation.NoData
        // One empty Texts, with every key null, is shared by every missing place. A missing place
        // and a place that lacks a key therefore map the same way.
        val none = ReferralTranslationRaw.Texts()
        // Each place falls back on its own. For example, a reply with only top_banner gives Data
        // whose topBanner has its title and description, while the other nine places carry only
        // nulls.
        val helloShareCard = raw.helloShareCard ?: none
        val challengeCard = raw.challengeCard ?: none
        val sharingPanel = raw.sharingPanel ?: none
        val sharingPanelSuccess = raw.sharingPanelSuccess ?: none
        val mealChoiceSlider = raw.mealChoiceSlider ?: none
        val topBanner = raw.topBanner ?: none
        val promoBanner = raw.promoBanner ?: none
        val dynamicReward = raw.dynamicReward ?: none
        val manualCredit = raw.manualCredit ?: none
        val peakCampaignCard = raw.peakCampaignCard ?: none
        // Keys sent under the wrong place are dropped, because each translation reads only its own
        // subset of the shared Texts shape. For example, a badge under top_banner never reaches
        // TopBannerTranslation.
        return CDPDiscountSchemeTranslation.Data(
            helloShareCard = HelloShareCardTranslation(
                badge = helloShareCard.badge,
                title = helloShareCard.title,
                description = helloShareCard.description,
                cta = helloShareCard.cta,
            ),
            challengeCard = ChallengeCardTranslation(
                title = challengeCard.title,
                description = challengeCard.description,
                stepDescription = challengeCard.stepDescription,
                cta = challengeCard.cta,
            ),
            sharingPanel = SharingPanelTranslation(
                title = sharingPanel.title,
                primaryCta = sharingPanel.primaryCta,
                otherOptions = sharingPanel.otherOptions,
                socialSharingMessage = sharingPanel.socialSharingMessage,
                viralLoopTitle = sharingPanel.viralLoopTitle,
                viralLoopEmailTitle = sharingPanel.viralLoopEmailTitle,
                viralLoopSocialSharingMessage = sharingPanel.viralLoopSocialSharingMessage,
            ),
            sharingPanelSuccess = SharingPanelSuccessTranslation(
                title = sharingPanelSuccess.title,
                description = sharingPanelSuccess.description,
                primaryCta = sharingPanelSuccess.primaryCta,
            ),
            mealChoiceSlider = MealChoiceSliderTranslation(
                description = mealChoiceSlider.description,
                cta = mealChoiceSlider.cta,
            ),
            topBanner = TopBannerTranslation(title = topBanner.title, description = topBanner.description),
            promoBanner = PromoBannerTranslation(title = promoBanner.title, description = promoBanner.description),
            dynamicReward = DynamicRewardTranslation(
                title = dynamicReward.title,
                description = dynamicReward.description,
                cta = dynamicReward.cta,
            ),
            manualCredit = ManualCreditTranslation(
                title = manualCredit.title,
                description = manualCredit.description,
                cta = manualCredit.cta,
                alreadyClaimedDescription = manualCredit.alreadyClaimedDescription,
            ),
            peakCampaignCard = PeakCampaignCardTranslation(
                bannerMessage = peakCampaignCard.bannerMessage,
                bannerTermsAndConditions = peakCampaignCard.bannerTermsAndConditions,
            ),
        )
    }
}
