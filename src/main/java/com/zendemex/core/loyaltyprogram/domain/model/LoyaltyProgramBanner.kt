/*
 * Describes which loyalty program banner to show: an achievement, progress toward the next goal,
 * an animated or static onboarding banner, or none. Each variant hands its renaming setting to the
 * sealed base, and None always hands over false.
 */
package com.zendemex.core.loyaltyprogram.domain.model

sealed class LoyaltyProgramBanner(private val isLoyaltyProgramRenamingEnabled: Boolean) {

    data class Achievement(
        val type: GoalType,
        val isAnimated: Boolean,
        val isLoyaltyProgramRenamingEnabled: Boolean
    ) : LoyaltyProgramBanner(isLoyaltyProgramRenamingEnabled)

    data class InProgress(
        val ordersAway: Int,
        val nextGoalType: GoalType,
        val isAnimated: Boolean,
        val isLoyaltyProgramRenamingEnabled: Boolean
    ) : LoyaltyProgramBanner(isLoyaltyProgramRenamingEnabled)

    sealed class Onboarding(private val isLoyaltyProgramRenamingEnabled: Boolean) : LoyaltyProgramBanner(isLoyaltyProgramRenamingEnabled) {
        /**
         * Only the animated onboarding banner carries the UI2 setting.
         */
        data class Animated(val isLoyaltyProgramUI2Enabled: Boolean, val isLoyaltyProgramRenamingEnabled: Boolean) : Onboarding(isLoyaltyProgramRenamingEnabled)
        data class Static(val isLoyaltyProgramRenamingEnabled: Boolean) : Onboarding(isLoyaltyProgramRenamingEnabled)
    }

    data object None : LoyaltyProgramBanner(false)

    /**
     * Kind of goal that an achievement, or the next goal of an in-progress banner, refers to.
     */
    enum class GoalType {
        MILESTONE,
        ONE_OFF_REWARD,
        BENEFIT
    }
}
