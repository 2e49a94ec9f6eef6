package com.zendemex.features.loyaltychallenge.ui.hub.model

sealed interface HubCommand {
    /** Loads the customer's enrollment as the hub's sections. */
    data object LoadInitialData : HubCommand

    /** The hub was seen: the challenge's onboarding banner is no longer offered. */
    data object CompleteOnboardingTask : HubCommand

    /** Activates the reward of the card [cardIndex], or leads to where an activated one is used. */
    data class HandleRewardCardCtaClick(val cardIndex: Int) : HubCommand

    sealed interface Analytics : HubCommand {
        data object LogScreenOpen : Analytics
        data object LogProgressCtaClick : Analytics
        data class LogRewardCardCtaClick(val cardIndex: Int) : Analytics
        data object LogLearnMoreExpandCollapseButtonClick : Analytics
        data class LogRewardActivationGenericError(val rewardId: Long) : Analytics
        data class LogRewardActivationVoucherConflict(val rewardId: Long) : Analytics
    }
}
