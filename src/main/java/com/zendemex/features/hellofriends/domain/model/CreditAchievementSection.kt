/*
 * Credit achievement section state: Data wrapping a HelloShareCreditAchievement, or empty NoData.
 */
package com.zendemex.features.hellofriends.domain.model

sealed class CreditAchievementSection {
    data class Data(val creditAchievement: HelloShareCreditAchievement) : CreditAchievementSection()
    data object NoData : CreditAchievementSection()
}
