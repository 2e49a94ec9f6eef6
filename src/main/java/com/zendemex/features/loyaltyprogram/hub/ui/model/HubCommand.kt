package com.zendemex.features.loyaltyprogram.hub.ui.model

import com.zendemex.core.loyaltyprogram.domain.model.MilestoneId

internal sealed interface HubCommand {
    /** Loads the program's path for the hub. */
    data object LoadInitialData : HubCommand

    /** Decides whether the full-screen celebration comes first (a level reached since the last visit). */
    data object CheckPendingCelebrations : HubCommand

    /** Builds the drawers of the milestones reached since the hub last celebrated. */
    data object GetCelebrationDrawersData : HubCommand

    data object ShowSurvey : HubCommand

    /** Opens the benefits drawer of the milestone [id]. */
    data class HandleBenefitsCardClick(val id: MilestoneId, val type: Type) : HubCommand {
        enum class Type {
            NORMAL,
            ONE_OFF_REWARD
        }
    }

    sealed interface Analytics : HubCommand {
        data object LogHubDisplayed : Analytics
        data object LogAboutProgramDisplayed : Analytics
        data object LogScrollStart : Analytics
        data object LogScrollEnd : Analytics
        data class LogRewardClick(val id: MilestoneId) : Analytics
    }
}
