/*
 * Converts a challenge's steps into step UI models, one per step in the same order. Each step is
 * classified as completed, not started or in progress by comparing its completed and total
 * actions. All steps share the challenge's remaining days for their expiration text. The referral
 * translation is passed down so that in-progress steps can use a dynamic description, and
 * completed challenges produce no steps at all.
 */
package com.zendemex.features.challengeservice.ui.mapper

import com.zendemex.core.challenge.domain.model.HelloFriendsChallengeStep
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.core.hellofriends.ui.model.BadgeConfiguration
import com.zendemex.features.challengeservice.domain.model.HelloFriendsChallengeCard
import com.zendemex.features.challengeservice.ui.model.HelloFriendsChallengeStepUiModel
import com.zendemex.features.hellofriends.R
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class HelloFriendsChallengeStepUiMapper @Inject constructor(private val stringProvider: StringProvider) {
    fun apply(challenge: HelloFriendsChallengeCard.Data): List<HelloFriendsChallengeStepUiModel> {
        return when {
            challenge.isCompleted -> emptyList()
            else -> challenge.info.steps.map {
                getChallengeSteps(
                    it,
                    challenge.remainingDays.toInt(),
                    challenge.referralTranslation
                )
            }
        }
    }

    private fun getChallengeSteps(
        step: HelloFriendsChallengeStep,
        daysLeft: Int,
        translation: CDPDiscountSchemeTranslation
    ): HelloFriendsChallengeStepUiModel {
        // Both strings are fetched again for each step, and the same badge text and colour are
        // used in all three step states.
        val stepText = stringProvider.getString("hellofriends.challengeService.stepBadge")
        val stepString = stringProvider.getString("hellofriends.challengeService.StepDescription")
        // Completed and not-started steps use only this local description, with [FRIENDS] set to
        // the step's total actions; for example, totalActions 3 puts 3 where [FRIENDS] stood.
        val stepDescription = stepString
            .replace("[FRIENDS]", step.totalActions.toString())

        // The total-actions branch is checked before 0. With totalActions 3, a completed count of
        // 3 gives the completed state, 0 gives not started, and 1 or 2 give in progress. A step
        // with 0 total actions matches the first branch and counts as completed.
        return when (step.completedActions) {
            step.totalActions -> HelloFriendsChallengeStepUiModel.StepCompletedUiModel(
                badgeConfiguration = BadgeConfiguration(stepText, R.color.brand_background_lightest_alt),
                completedSteps = step.completedActions,
                description = stepDescription,
                totalSteps = step.totalActions,
                icon = R.drawable.ic_challenge_service_check_mark
            )
            // Only the not-started and in-progress states show the time left; the completed state
            // shows a check-mark icon instead.
            0 -> HelloFriendsChallengeStepUiModel.StepNotStartedUiModel(
                badgeConfiguration = BadgeConfiguration(stepText, R.color.brand_background_lightest_alt),
                completedSteps = 0,
                totalSteps = step.totalActions,
                description = stepDescription,
                icon = R.drawable.ic_email_outline_24,
                timeLeft = getStepRemainingDays(daysLeft)
            )
            else -> HelloFriendsChallengeStepUiModel.StepInProgressUiModel(
                badgeConfiguration = BadgeConfiguration(stepText, R.color.brand_background_lightest_alt),
                completedSteps = step.completedActions,
                totalSteps = step.totalActions,
                description = getInProgressStepDescription(step.totalActions, stepString, translation),
                timeLeft = getStepRemainingDays(daysLeft)
            )
        }
    }

    // Prefers the dynamic translation's step text, falling back to the local one
    private fun getInProgressStepDescription(totalSteps: Int, stepDescription: String, translation: CDPDiscountSchemeTranslation) =
        when (translation) {
            is CDPDiscountSchemeTranslation.Data -> translation.challengeCard.stepDescription ?: stepDescription
            // [FRIENDS] is replaced after the text source is chosen, so a dynamic description must
            // use the same placeholder to show the friend count.
            CDPDiscountSchemeTranslation.NoData -> stepDescription
        }.replace("[FRIENDS]", totalSteps.toString())

    /**
     * Fills [DAYS] in the expiration text with the challenge-wide days left that apply passes in,
     * so every step of a challenge shows the same value.
     */
    private fun getStepRemainingDays(daysLeft: Int) =
        stringProvider.getString("hellofriends.challengeService.stepExpiration").replace("[DAYS]", daysLeft.toString())

    companion object
}
