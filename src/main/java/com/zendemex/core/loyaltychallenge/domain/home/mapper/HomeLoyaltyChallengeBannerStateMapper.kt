/*
 * Picks a banner state in a fixed order of precedence. An in-progress enrollment is always Active,
 * and only the reward statuses choose between the two Active states. For any other status, the
 * first expired case that matches wins. For example, an expired enrollment with one reward to
 * activate and one redeemed gives ActivateRewards.
 */
package com.zendemex.core.loyaltychallenge.domain.home.mapper

import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeBannerState
import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeBannerState.Active
import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeBannerState.Expired
import com.zendemex.core.loyaltychallenge.domain.model.Enrollment
import com.zendemex.core.loyaltychallenge.domain.model.EnrollmentStatus
import com.zendemex.core.loyaltychallenge.domain.model.RewardStatus
import javax.inject.Inject

/** The state of an enrollment that its home banner shows, from its status and its rewards. */
class HomeLoyaltyChallengeBannerStateMapper @Inject constructor() {

    fun apply(enrollment: Enrollment): HomeLoyaltyChallengeBannerState {
        // One status per step; an enrollment with no steps gives an empty list.
        val rewards = enrollment.steps.map { it.reward.status }
        return when {
            enrollment.status == EnrollmentStatus.IN_PROGRESS ->
                if (RewardStatus.TO_ACTIVATE in rewards) {
                    Active.RewardToActivate(enrollment.currentStepNumber)
                } else {
                    Active.Regular(enrollment.currentStepNumber)
                }
            // all is true for an empty list, so an expired enrollment with no steps counts as
            // NoRewardsReached. This check must come first, because an all-locked list matches
            // none of the checks below and would otherwise fall to AllRewardsExpired.
            rewards.all { it == RewardStatus.LOCKED } -> Expired.NoRewardsReached
            // Each remaining check runs only if every check above it missed, so a pending
            // activation outranks activated or redeemed rewards.
            RewardStatus.TO_ACTIVATE in rewards -> Expired.ActivateRewards
            RewardStatus.ACTIVATED in rewards -> Expired.RedeemRewards
            RewardStatus.REDEEMED in rewards -> Expired.AllPossibleRewardsRedeemed
            else -> Expired.AllRewardsExpired
        }
    }
}
