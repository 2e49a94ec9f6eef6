/*
 * Result of EnrollmentNextAchievementMapper; the two reward kinds carry the renaming flag, and
 * None means no milestone.
 */
package com.zendemex.core.loyaltyprogram.pill.domain.model

sealed interface NextAchievement {
    data class NormalMilestone(val isLoyaltyProgramRenamingEnabled: Boolean) : NextAchievement
    data class OneOffReward(val isLoyaltyProgramRenamingEnabled: Boolean) : NextAchievement
    data object None : NextAchievement
}
