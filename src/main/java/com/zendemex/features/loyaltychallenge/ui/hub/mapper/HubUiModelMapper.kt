/*
 * Turns a domain Enrollment into the hub's ordered list of sections, and builds the error model
 * shown when loading fails. Every text comes from a StringProvider key, with the numbers passed as
 * format arguments. The goal is the highest requiredProgress of any step, and both the header and
 * the progress bar are measured against it. Each reward card's colour, text and button are chosen
 * from its reward's status and type.
 */
package com.zendemex.features.loyaltychallenge.ui.hub.mapper

import com.zendemex.core.loyaltychallenge.domain.model.ChallengeStep
import com.zendemex.core.loyaltychallenge.domain.model.Enrollment
import com.zendemex.core.loyaltychallenge.domain.model.EnrollmentStatus
import com.zendemex.core.loyaltychallenge.domain.model.RewardStatus
import com.zendemex.core.loyaltychallenge.domain.model.RewardType
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubDividerUiModel
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubEnrollmentStateDescriptionSectionUiModel
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubHeaderSectionUiModel
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubLearnMoreSectionUiModel
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubProgressSectionUiModel
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubRewardCardCtaUiModel
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubRewardStatusType
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubRewardUiModel
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubRewardsSectionUiModel
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubShortcutsSectionUiModel
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * The hub's sections from an enrollment: the boxes ordered towards the steps, and one card per
 * step's reward in step order (a card's index is its step's place in [Enrollment.steps]).
 */
class HubUiModelMapper(private val stringProvider: StringProvider) {

    /**
     * Always eight entries in this fixed order, two of them the shared HubDividerUiModel.
     */
    fun content(enrollment: Enrollment): HubUiModel.Visible {
        // With steps at 3, 6 and 10 boxes the goal is 10. With no steps it is 0, which progress()
        // guards against before dividing.
        val goal = enrollment.steps.maxOfOrNull { it.requiredProgress } ?: 0
        // The header subtitle is formatted with the goal and the step count, for example 10 and 3.
        return HubUiModel.Visible(
            listOf(
                HubHeaderSectionUiModel(
                    title = stringProvider.getString("loyaltyChallenge.hub.header.title"),
                    subtitle = stringProvider.getString("loyaltyChallenge.hub.header.subtitle", goal, enrollment.steps.size),
                ),
                progress(enrollment, goal),
                HubDividerUiModel,
                HubRewardsSectionUiModel(
                    title = stringProvider.getString("loyaltyChallenge.hub.rewards.title"),
                    rewards = enrollment.steps.map { reward(enrollment, it) },
                ),
                HubDividerUiModel,
                HubEnrollmentStateDescriptionSectionUiModel(
                    when (enrollment.status) {
                        // take(10) keeps the first ten characters of endDate, which is the date
                        // part when it is an ISO-8601 timestamp; a shorter string passes
                        // unchanged.
                        EnrollmentStatus.IN_PROGRESS -> stringProvider.getString("loyaltyChallenge.hub.state.inProgress", enrollment.endDate.take(10))
                        // The when has no else, so adding an EnrollmentStatus value becomes a
                        // compile error here.
                        EnrollmentStatus.COMPLETED -> stringProvider.getString("loyaltyChallenge.hub.state.completed")
                    },
                ),
                HubLearnMoreSectionUiModel(
                    title = stringProvider.getString("loyaltyChallenge.hub.learnMore.title"),
                    items = (1..3).map { stringProvider.getString("loyaltyChallenge.hub.learnMore.item$it") },
                ),
                HubShortcutsSectionUiModel(
                    title = stringProvider.getString("loyaltyChallenge.hub.shortcuts.title"),
                    text = stringProvider.getString("loyaltyChallenge.hub.shortcuts.referrals"),
                ),
            ),
        )
    }

    /**
     * Takes nothing from any enrollment; loadData emits it whenever loading fails.
     */
    fun error() = HubUiModel.Error(
        title = stringProvider.getString("loyaltyChallenge.hub.error.title"),
        subtitle = stringProvider.getString("loyaltyChallenge.hub.error.subtitle"),
        ctaText = stringProvider.getString("loyaltyChallenge.hub.error.cta"),
    )

    /** The next step the boxes ordered have not reached yet, or none once all are reached. */
    private fun progress(enrollment: Enrollment, goal: Int): HubProgressSectionUiModel {
        // Steps are scanned in list order. For example, progress 4 with steps at 3, 6 and 10
        // selects the step at 6.
        val nextStep = enrollment.steps.firstOrNull { it.requiredProgress > enrollment.progress }
        // Progress is capped at the goal for both the title and the bar, so 12 boxes against a
        // goal of 10 show 10 of 10 and a bar of 1.0.
        return HubProgressSectionUiModel(
            title = stringProvider.getString("loyaltyChallenge.hub.progress.title", minOf(enrollment.progress, goal), goal),
            description = nextStep?.let {
                // Never negative, because nextStep was picked with requiredProgress above
                // progress; the step at 6 with progress 4 gives 2.
                stringProvider.getString("loyaltyChallenge.hub.progress.nextReward", it.requiredProgress - enrollment.progress)
            } ?: stringProvider.getString("loyaltyChallenge.hub.progress.allReached"),
            progress = if (goal == 0) 0f else minOf(enrollment.progress, goal).toFloat() / goal,
            ctaText = stringProvider.getString("loyaltyChallenge.hub.progress.cta"),
        )
    }

    /**
     * The card's position in the rewards list is its step's index; handleRewardCardCtaClick uses
     * that index to look the reward up again.
     */
    private fun reward(enrollment: Enrollment, step: ChallengeStep): HubRewardUiModel {
        val reward = step.reward
        // Enum names, lowercased, become key suffixes: TO_ACTIVATE looks up
        // "loyaltyChallenge.hub.reward.status.to_activate". Renaming an enum value therefore
        // changes the key.
        val statusKey = reward.status.name.lowercase()
        return HubRewardUiModel(
            title = stringProvider.getString("loyaltyChallenge.hub.reward.${reward.type.name.lowercase()}"),
            subtitle = stringProvider.getString("loyaltyChallenge.hub.reward.step", step.number, step.requiredProgress),
            status = stringProvider.getString("loyaltyChallenge.hub.reward.status.$statusKey"),
            statusType = when (reward.status) {
                // Only a reward waiting for activation is pink, and only an activated one is
                // orange. These two statuses are also the only ones whose card is enabled.
                RewardStatus.TO_ACTIVATE -> HubRewardStatusType.PINK
                RewardStatus.ACTIVATED -> HubRewardStatusType.ORANGE
                // The remaining statuses are listed instead of using else, so a new RewardStatus
                // fails compilation here.
                RewardStatus.LOCKED, RewardStatus.REDEEMED, RewardStatus.EXPIRED -> HubRewardStatusType.GREY
            },
            enabled = reward.status == RewardStatus.TO_ACTIVATE || reward.status == RewardStatus.ACTIVATED,
            image = 0,
            additionalInformation = HubRewardUiModel.AdditionalInformation(
                text = when (reward.status) {
                    // Boxes still missing for this step; for example, the step at 6 with progress
                    // 4 gives 2.
                    RewardStatus.LOCKED -> stringProvider.getString(
                        "loyaltyChallenge.hub.reward.boxesLeft",
                        step.requiredProgress - enrollment.progress,
                    )
                    // A null voucher code or expiry becomes an empty string, and the expiry is cut
                    // to its first ten characters, as the end date is.
                    RewardStatus.ACTIVATED -> stringProvider.getString(
                        "loyaltyChallenge.hub.reward.voucher",
                        reward.voucherCode.orEmpty(),
                        reward.expiryDate.orEmpty().take(10),
                    )
                    else -> ""
                },
                icon = 0,
            ),
            cta = when {
                // Cases are checked in order, so a reward waiting for activation gets the activate
                // button whatever its type.
                reward.status == RewardStatus.TO_ACTIVATE ->
                    HubRewardCardCtaUiModel.Show(stringProvider.getString("loyaltyChallenge.hub.reward.cta.activate"))
                // An activated discount gets no button. This matches MarketNavigationMapper, which
                // gives no destination for DISCOUNT.
                reward.status == RewardStatus.ACTIVATED && reward.type != RewardType.DISCOUNT ->
                    HubRewardCardCtaUiModel.Show(stringProvider.getString("loyaltyChallenge.hub.reward.cta.use"))
                else -> HubRewardCardCtaUiModel.Hidden
            },
        )
    }
}
