package com.zendemex.core.loyaltychallenge.domain.home.model

/**
 * What a loyalty challenge's home banner shows of its enrollment; a closed banner shows again
 * once this changes.
 */
sealed interface HomeLoyaltyChallengeBannerState {

    /** The challenge runs; [currentStepNumber] is the last step reached (0 for none). */
    sealed interface Active : HomeLoyaltyChallengeBannerState {
        val currentStepNumber: Int

        data class Regular(override val currentStepNumber: Int) : Active

        /** A reached reward waits to be activated. */
        data class RewardToActivate(override val currentStepNumber: Int) : Active
    }

    /** The challenge is over: what is left of its rewards. */
    sealed interface Expired : HomeLoyaltyChallengeBannerState {
        data object NoRewardsReached : Expired
        data object ActivateRewards : Expired
        data object RedeemRewards : Expired
        data object AllPossibleRewardsRedeemed : Expired
        data object AllRewardsExpired : Expired
    }
}
