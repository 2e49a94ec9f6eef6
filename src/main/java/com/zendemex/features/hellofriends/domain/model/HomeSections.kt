/*
 * Groups one state object for each home screen section, so the whole screen can be passed around
 * and compared as a single value.
 */
package com.zendemex.features.hellofriends.domain.model

/**
 * As a data class, copy can replace one section while keeping the rest unchanged.
 */
data class HomeSections(
    val freebie: FreebieCard,
    val helloShare: HelloShareCardVariant,
    val peakCampaign: PeakCampaignCard,
    val freebieHistory: FreebieHistorySection,
    val helloShareHistory: HelloShareHistorySection,
    val creditAchievement: CreditAchievementSection,
    val optimizedCreditAchievement: OptimizedCreditAchievementSection,
    val optimizedUnclaimedRewardHistory: OptimizedUnclaimedRewardHistorySection,
    val optimizedInviteWithRewardHistory: OptimizedInviteWithRewardHistorySection,
    val faq: FAQSection
)
