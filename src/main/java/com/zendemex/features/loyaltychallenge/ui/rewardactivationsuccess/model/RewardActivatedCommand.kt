package com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess.model

sealed interface RewardActivatedCommand {
    /** Reads the reward [rewardId] of the customer's enrollment for the confirmation. */
    data class LoadInitialData(val rewardId: Long) : RewardActivatedCommand

    /** Leads to where the reward [rewardId] is used. */
    data class HandleCtaClick(val rewardId: Long) : RewardActivatedCommand

    sealed interface Analytics : RewardActivatedCommand {
        data class LogRewardCardCtaClick(val rewardId: Long) : Analytics
    }
}
