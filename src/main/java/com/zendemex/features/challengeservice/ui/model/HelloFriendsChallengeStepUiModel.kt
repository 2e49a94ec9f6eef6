package com.zendemex.features.challengeservice.ui.model

import androidx.annotation.DrawableRes
import com.zendemex.core.hellofriends.ui.model.BadgeConfiguration

/**
 * One step of the challenge card: its progress ring ([completedSteps] of [totalSteps]), badge and
 * description. Completed and not-started steps show an [icon] in the ring, an in-progress step
 * its count; steps still open show the [timeLeft].
 */
sealed class HelloFriendsChallengeStepUiModel(
    open val badgeConfiguration: BadgeConfiguration,
    open val completedSteps: Int,
    open val totalSteps: Int,
    open val description: String,
    @DrawableRes open val icon: Int?,
    open val timeLeft: String?,
) {
    data class StepCompletedUiModel(
        override val badgeConfiguration: BadgeConfiguration,
        override val completedSteps: Int,
        override val description: String,
        override val totalSteps: Int,
        @DrawableRes override val icon: Int,
    ) : HelloFriendsChallengeStepUiModel(badgeConfiguration, completedSteps, totalSteps, description, icon, null)

    data class StepNotStartedUiModel(
        override val badgeConfiguration: BadgeConfiguration,
        override val completedSteps: Int,
        override val totalSteps: Int,
        override val description: String,
        @DrawableRes override val icon: Int,
        override val timeLeft: String,
    ) : HelloFriendsChallengeStepUiModel(badgeConfiguration, completedSteps, totalSteps, description, icon, timeLeft)

    data class StepInProgressUiModel(
        override val badgeConfiguration: BadgeConfiguration,
        override val completedSteps: Int,
        override val totalSteps: Int,
        override val description: String,
        override val timeLeft: String,
    ) : HelloFriendsChallengeStepUiModel(badgeConfiguration, completedSteps, totalSteps, description, null, timeLeft)
}
