/*
 * Models translation content as either NoData, which carries nothing, or Data, which holds one
 * translation object per section.
 */
package com.zendemex.core.hellofriends.domain.model.translation

sealed class CDPDiscountSchemeTranslation {
    data object NoData : CDPDiscountSchemeTranslation()

    /**
     * Each section is non-null here, so any missing text shows up as null strings inside a
     * section.
     */
    data class Data(
        val helloShareCard: HelloShareCardTranslation,
        val challengeCard: ChallengeCardTranslation,
        val sharingPanel: SharingPanelTranslation,
        val sharingPanelSuccess: SharingPanelSuccessTranslation,
        val mealChoiceSlider: MealChoiceSliderTranslation,
        val topBanner: TopBannerTranslation,
        val promoBanner: PromoBannerTranslation,
        val dynamicReward: DynamicRewardTranslation,
        val manualCredit: ManualCreditTranslation,
        val peakCampaignCard: PeakCampaignCardTranslation,
    ) : CDPDiscountSchemeTranslation()
}
