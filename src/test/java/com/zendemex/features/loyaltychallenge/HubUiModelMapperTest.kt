/*
 * Unit-tests HubUiModelMapper without Android, feeding it Enrollment objects from a helper and a
 * StringProvider that echoes keys and arguments. The helper turns each (type, status) pair into a
 * step numbered i+1 that needs 2*(i+1) boxes, so three pairs give steps needing 2, 4 and 6. The
 * tests pick the progress section or the rewards section out of the mapper's items by type. They
 * then compare its texts, fraction, call-to-action and enabled flags.
 */
package com.zendemex.features.loyaltychallenge

import com.zendemex.core.loyaltychallenge.domain.model.ChallengeCategory
import com.zendemex.core.loyaltychallenge.domain.model.ChallengeStep
import com.zendemex.core.loyaltychallenge.domain.model.CurrentStepTranslationKeys
import com.zendemex.core.loyaltychallenge.domain.model.DynamicTranslation
import com.zendemex.core.loyaltychallenge.domain.model.Enrollment
import com.zendemex.core.loyaltychallenge.domain.model.EnrollmentStatus
import com.zendemex.core.loyaltychallenge.domain.model.Reward
import com.zendemex.core.loyaltychallenge.domain.model.RewardStatus
import com.zendemex.core.loyaltychallenge.domain.model.RewardType
import com.zendemex.features.loyaltychallenge.ui.hub.mapper.HubUiModelMapper
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubProgressSectionUiModel
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubRewardCardCtaUiModel
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubRewardsSectionUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import org.junit.Assert.assertEquals
import org.junit.Test

/** The hub's progress towards the next step and what each reward card offers by its reward's status. */
class HubUiModelMapperTest {

    /** Answers the key with its arguments, so the test reads which text and numbers the mapper chose. */
    private val strings = object : StringProvider {
        override fun getString(key: String) = key
        // A key "k" with arguments 3 and 6 comes back as "k(3,6)", which is how the assertions see
        // the numbers.
        override fun getString(key: String, vararg objects: Any) = key + objects.joinToString(",", "(", ")")
        // Quantity strings return the bare key, so any count passed through them cannot be seen in
        // the assertions.
        override fun getQuantityString(key: String, count: Int) = key
        override fun getQuantityString(key: String, count: Int, vararg objects: Any) = key
    }

    /**
     * Reward ids count up from 700 by step index: the second pair gets 701.
     */
    private fun enrollment(progress: Int, vararg rewards: Pair<RewardType, RewardStatus>) = Enrollment(
        id = "en-1", challengeId = "ch-1", category = ChallengeCategory.LOYALTY, status = EnrollmentStatus.IN_PROGRESS,
        startDate = "", endDate = "2027-02-28", progress = progress, currentStepNumber = 0,
        steps = rewards.mapIndexed { i, (type, status) -> ChallengeStep(i + 1, 2 * (i + 1), Reward(700L + i, type, status, null, null)) },
        translationKeys = CurrentStepTranslationKeys(DynamicTranslation(null), DynamicTranslation(null), DynamicTranslation(null)),
        useChallengeTranslations = false,
    )

    /**
     * single() fails if the mapper emits no progress section or more than one.
     */
    private fun progress(enrollment: Enrollment) =
        HubUiModelMapper(strings).content(enrollment).items.filterIsInstance<HubProgressSectionUiModel>().single()

    @Test
    fun `progress counts the boxes left to the next step and stops at the last one`() {
        val locked = RewardType.DISCOUNT to RewardStatus.LOCKED
        // Progress 3 against steps needing 2, 4 and 6: the title shows 3 of the last step's 6, and
        // the next step is 4 − 3 = 1 box away.
        val midway = progress(enrollment(3, locked, locked, locked))
        assertEquals("loyaltyChallenge.hub.progress.title(3,6)", midway.title)
        assertEquals("loyaltyChallenge.hub.progress.nextReward(1)", midway.description)
        // The fraction is progress over the last requirement: 3 / 6 = 0.5.
        assertEquals(0.5f, midway.progress)

        // Progress 8 exceeds the last requirement of 6: the title is clamped to 6 of 6 and the
        // fraction to 1.
        val beyond = progress(enrollment(8, locked, locked, locked))
        assertEquals("loyaltyChallenge.hub.progress.title(6,6)", beyond.title)
        assertEquals("loyaltyChallenge.hub.progress.allReached", beyond.description)
        assertEquals(1f, beyond.progress)
    }

    @Test
    fun `a reached reward is activated, an activated one used where it has a place, the others offer nothing`() {
        // Five steps need 2, 4, 6, 8 and 10 boxes, and progress is 6; the cards keep step order.
        val cards = HubUiModelMapper(strings).content(
            enrollment(
                6,
                RewardType.FREE_DESSERT to RewardStatus.TO_ACTIVATE,
                RewardType.FREE_SMOOTHIE to RewardStatus.ACTIVATED,
                RewardType.DISCOUNT to RewardStatus.ACTIVATED,
                RewardType.FREE_SPECIALTY to RewardStatus.LOCKED,
                RewardType.DISCOUNT to RewardStatus.REDEEMED,
            ),
        ).items.filterIsInstance<HubRewardsSectionUiModel>().single().rewards
        // Only TO_ACTIVATE offers activation. Of the two ACTIVATED rewards, the smoothie offers
        // use but the discount offers nothing. LOCKED and REDEEMED cards hide their
        // call-to-action.
        assertEquals(
            listOf(
                HubRewardCardCtaUiModel.Show("loyaltyChallenge.hub.reward.cta.activate"),
                HubRewardCardCtaUiModel.Show("loyaltyChallenge.hub.reward.cta.use"),
                HubRewardCardCtaUiModel.Hidden,
                HubRewardCardCtaUiModel.Hidden,
                HubRewardCardCtaUiModel.Hidden,
            ),
            cards.map { it.cta },
        )
        // Enabled follows the status alone: both activated cards stay enabled even where their
        // call-to-action is hidden.
        assertEquals(listOf(true, true, true, false, false), cards.map { it.enabled })
        // The fourth card is the locked step needing 8 boxes; with progress 6, 8 − 6 = 2 boxes are
        // left.
        assertEquals("loyaltyChallenge.hub.reward.boxesLeft(2)", cards[3].additionalInformation.text)
    }
}
