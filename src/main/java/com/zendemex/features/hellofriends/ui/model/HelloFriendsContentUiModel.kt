/*
 * Holds all content of the hello-friends screen as one immutable value, with one field per card or
 * section, each typed by its own UI model. EMPTY builds a complete value purely from each
 * section's own EMPTY placeholder, so no field is ever left unset.
 */
package com.zendemex.features.hellofriends.ui.model

/**
 * Two history fields share InviteHistorySectionUiModel and two share
 * OptimizedHistorySectionUiModel, so within each pair only the field name tells the sections
 * apart; creditAchievement and optimizedCreditAchievement use separate types.
 */
data class HelloFriendsContentUiModel(
    val freebie: HelloFriendsCardUiModel,
    val helloShareCard: HelloShareCardUiModel,
    val peakCampaignCard: HelloFriendsPeakCampaignCardUiModel,
    val freebieHistory: InviteHistorySectionUiModel,
    val helloShareHistory: InviteHistorySectionUiModel,
    val creditAchievement: CreditAchievementSectionUiModel,
    val optimizedCreditAchievement: OptimizedCreditAchievementSectionUiModel,
    val optimizedUnclaimedRewardHistorySection: OptimizedHistorySectionUiModel,
    val optimizedInviteWithRewardHistorySection: OptimizedHistorySectionUiModel,
    val faq: HelloFriendsFAQSectionUiModel,
    val disclaimer: HelloFriendsDisclaimerUiModel,
) {
    companion object {
        val EMPTY = HelloFriendsContentUiModel(
            freebie = HelloFriendsCardUiModel.EMPTY,
            helloShareCard = HelloShareCardUiModel.EMPTY,
            peakCampaignCard = HelloFriendsPeakCampaignCardUiModel.EMPTY,
            freebieHistory = InviteHistorySectionUiModel.EMPTY,
            helloShareHistory = InviteHistorySectionUiModel.EMPTY,
            creditAchievement = CreditAchievementSectionUiModel.EMPTY,
            optimizedCreditAchievement = OptimizedCreditAchievementSectionUiModel.EMPTY,
            optimizedUnclaimedRewardHistorySection = OptimizedHistorySectionUiModel.EMPTY,
            optimizedInviteWithRewardHistorySection = OptimizedHistorySectionUiModel.EMPTY,
            faq = HelloFriendsFAQSectionUiModel.EMPTY,
            disclaimer = HelloFriendsDisclaimerUiModel.EMPTY,
        )
    }
}
