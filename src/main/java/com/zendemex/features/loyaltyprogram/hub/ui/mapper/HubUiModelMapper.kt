/*
 * Turns an Enrollment into the hub's screen models: a toolbar, an error or enrollments-closed
 * screen, or the content path of steps. steps sorts the Normal milestones by atProgress and groups
 * the OneOff ones by atProgress. It then emits the optional banner, the boxes below the first
 * level and, for each level, its card, its same-box one-offs and the boxes up to the next level,
 * ending with the bottom section. Every box, link and reward is coloured by comparing its number
 * with enrollment.progress, and the Ui2 flag given at construction is only copied into style
 * properties.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.mapper

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import com.zendemex.benefit.api.model.BenefitRequestInfo
import com.zendemex.core.loyaltyprogram.domain.model.Enrollment
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestone
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestoneStatus
import com.zendemex.core.loyaltyprogram.renaming.LoyaltyProgramRenamingStringProvider
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.loyaltyprogram.R
import com.zendemex.features.loyaltyprogram.hub.ui.model.ErrorUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.model.HubUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.model.Icon
import com.zendemex.features.loyaltyprogram.hub.ui.model.StepUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.model.StepUiModel.LineMode
import com.zendemex.features.loyaltyprogram.hub.ui.model.ToolbarUiModel
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper

/**
 * Lays the customer's enrollment out as the hub's path, top to bottom: the fresh-start banner of a
 * cold-start customer, then each level followed by the boxes up to the next level (one-off rewards
 * right after the box that unlocks them), then the closing section. Boxes up to the progress are
 * received, the one after it comes next.
 */
internal class HubUiModelMapper(
    private val stringProvider: LoyaltyProgramRenamingStringProvider,
    private val isLoyaltyProgramUi2Enabled: Boolean,
) {

    /**
     * The subtitle is the empty string when progress is null, which is what error and closed pass;
     * content passes the enrollment's progress.
     */
    fun toolbar(progress: Int?) = ToolbarUiModel(
        title = stringProvider.getString("zendemexPlus.hub.toolbar.title"),
        subtitle = progress?.let { stringProvider.getString("zendemexPlus.hub.toolbar.subtitle", it) }.orEmpty(),
        aboutText = stringProvider.getString("zendemexPlus.hub.toolbar.about"),
        backgroundColor = LoyaltyProgramColor.purple800,
        textColor = LoyaltyProgramColor.white,
    )

    /**
     * isFetching only reaches the retry button's Cta; the toolbar gets no progress, so its
     * subtitle is empty.
     */
    fun error(isFetching: Boolean = false) = HubUiModel.Error(
        toolbarUiModel = toolbar(progress = null),
        errorUiModel = ErrorUiModel(
            title = stringProvider.getString("zendemexPlus.hub.error.title"),
            description = stringProvider.getString("zendemexPlus.hub.error.description"),
            cta = ErrorUiModel.Cta(text = stringProvider.getString("zendemexPlus.hub.error.cta"), isFetching = isFetching),
        ),
    )

    /** A non-member's hub while the program takes no new members: the enrollments-closed texts. */
    fun closed() = HubUiModel.Error(
        toolbarUiModel = toolbar(progress = null),
        errorUiModel = ErrorUiModel(
            title = stringProvider.getString("zendemexPlus.enrollmentsClosed.title"),
            description = stringProvider.getString("zendemexPlus.enrollmentsClosed.description"),
            cta = ErrorUiModel.Cta(text = stringProvider.getString("zendemexPlus.enrollmentsClosed.cta"), isFetching = false),
        ),
    )

    /**
     * The toolbar and the path read the same enrollment, so the subtitle's progress matches the
     * states of the boxes.
     */
    fun content(enrollment: Enrollment) = HubUiModel.Content(
        toolbar = toolbar(enrollment.progress),
        steps = steps(enrollment),
    )

    /**
     * Worked example: progress 3, levels at boxes 2 and 5. The first range is 1 until 2, so box 1
     * stands alone (NONE, past); then comes level 2 and any one-off at box 2; then 3 until 5 gives
     * box 3 (BOTTOM, past), a purple link and box 4 (TOP, next); then level 5, whose range 6 until
     * 6 is empty, and finally the bottom section.
     */
    fun steps(enrollment: Enrollment): List<StepUiModel> {
        val progress = enrollment.progress
        // Levels are sorted so each level's range runs up to the next one's atProgress; unsorted
        // levels would give empty ranges between them.
        val levels = enrollment.milestones.filterIsInstance<EnrollmentMilestone.Normal>().sortedBy { it.atProgress }
        // groupBy keeps the enrollment's order among one-offs that share a box.
        val oneOffsByBox = enrollment.milestones.filterIsInstance<EnrollmentMilestone.OneOff>().groupBy { it.atProgress }
        val steps = mutableListOf<StepUiModel>()
        if (enrollment.isColdStart) steps += freshStartBanner()

        // Boxes before the first level have no level above them
        val firstLevelAt = levels.firstOrNull()?.atProgress ?: (progress + 1)
        // A first level at box 1 makes this range empty.
        steps += boxes(1 until firstLevelAt, progress, oneOffsByBox)
        levels.forEachIndexed { index, level ->
            steps += if (level.status == EnrollmentMilestoneStatus.REACHED) reachedLevel(level) else lockedLevel(level)
            // One-offs on a level's own box come right after the level card, because that box is
            // in no boxes range.
            steps += oneOffsByBox[level.atProgress].orEmpty().map { oneOffReward(it, progress) }
            // After the last level the range is atProgress+1 until atProgress+1, which is empty,
            // so only the bottom section follows it.
            val nextLevelAt = levels.getOrNull(index + 1)?.atProgress ?: (level.atProgress + 1)
            steps += boxes(level.atProgress + 1 until nextLevelAt, progress, oneOffsByBox)
        }
        steps += bottomSection()
        return steps
    }

    /** The boxes of [range] joined by links, each followed by the one-off rewards it unlocks. */
    private fun boxes(range: IntRange, progress: Int, oneOffsByBox: Map<Int, List<EnrollmentMilestone.OneOff>>): List<StepUiModel> {
        // The range is made a list so each box's index can be compared with size and lastIndex.
        val boxes = range.toList()
        return boxes.flatMapIndexed { index, box ->
            val lineMode = when {
                // A lone box draws no line; the first draws only its lower half, the last only its
                // upper half and the rest both, so the line runs from the first to the last box of
                // the range.
                boxes.size == 1 -> LineMode.NONE
                index == 0 -> LineMode.BOTTOM
                index == boxes.lastIndex -> LineMode.TOP
                else -> LineMode.FULL
            }
            // A link goes before every box but the first, so a range of n boxes has n-1 links. It
            // is purple up to and including the next box: with progress 3 the link into box 4 is
            // purple and the one into box 5 grey.
            val link = if (index > 0) {
                listOf(
                    StepUiModel.StepLink(
                        foregroundColor = if (box <= progress + 1) LoyaltyProgramColor.purple800 else LoyaltyProgramColor.neutral400,
                        backgroundColor = LoyaltyProgramColor.cream100,
                    )
                )
            } else {
                emptyList()
            }
            // Order within a box: link, then the box, then the one-offs it unlocks.
            link + step(box, progress, lineMode) + oneOffsByBox[box].orEmpty().map { oneOffReward(it, progress) }
        }
    }

    /**
     * A box up to progress is received, progress+1 is next, and any higher number is future; with
     * progress 0, box 1 is next.
     */
    private fun step(box: Int, progress: Int, lineMode: LineMode): StepUiModel = when {
        box <= progress -> StepUiModel.PastStep(
            progress = box,
            color = LoyaltyProgramColor.purple800,
            backgroundColor = LoyaltyProgramColor.cream100,
            textColor = LoyaltyProgramColor.purple800,
            isImageVisible = false,
            lineMode = lineMode,
        )

        box == progress + 1 -> StepUiModel.NextStep(
            progress = box,
            color = LoyaltyProgramColor.purple500,
            backgroundColor = LoyaltyProgramColor.cream100,
            textColor = LoyaltyProgramColor.purple500,
            lineMode = lineMode,
        )

        else -> StepUiModel.FutureStep(
            progress = box,
            color = LoyaltyProgramColor.neutral400,
            backgroundColor = LoyaltyProgramColor.cream100,
            textColor = LoyaltyProgramColor.neutral600,
            lineMode = lineMode,
        )
    }

    /**
     * The title takes the level's number and the subtitle its box (atProgress); the two are read
     * separately, not derived from each other.
     */
    private fun reachedLevel(level: EnrollmentMilestone.Normal) = StepUiModel.RegularMilestone(
        milestoneId = level.milestoneId,
        title = stringProvider.getString("zendemexPlus.hub.level.title", level.number),
        subtitle = stringProvider.getString("zendemexPlus.hub.level.reached.subtitle", level.atProgress),
        imageRes = R.drawable.ic_trophy_star_loyalty_program,
        benefits = StepUiModel.RegularMilestone.Benefits(
            items = level.benefits.map { AnnotatedStringWrapper(it.description) },
            backgroundColor = LoyaltyProgramColor.purple600,
        ),
        // Only a level with benefits opens a benefits drawer
        isActionable = level.benefits.isNotEmpty(),
        topBackgroundColor = LoyaltyProgramColor.cream100,
        bottomBackgroundColor = LoyaltyProgramColor.cream100,
        styleProperties = StepUiModel.RegularMilestone.StyleProperties(
            cornerRadius = ZestCornerRadius.medium,
            cardStyle = CardStyle.Outlined(BorderStroke(ZestSpacing.none, LoyaltyProgramColor.transparent)),
            cardBackgroundColor = LoyaltyProgramColor.purple800,
            milestoneTextColor = LoyaltyProgramColor.white,
            benefitPillShape = RoundedCornerShape(ZestCornerRadius.small),
            isLinkVisible = true,
            isUi2Enabled = isLoyaltyProgramUi2Enabled,
        ),
    )

    /**
     * Unlike a reached level, the locked card carries no milestone id and no benefits.
     */
    private fun lockedLevel(level: EnrollmentMilestone.Normal) = StepUiModel.EmptyMilestone(
        title = stringProvider.getString("zendemexPlus.hub.level.title", level.number),
        subtitle = stringProvider.getString("zendemexPlus.hub.level.locked.subtitle", level.atProgress),
        imageRes = R.drawable.ic_trophy_star_timer,
        styleProperties = StepUiModel.EmptyMilestone.StyleProperties(
            backgroundColor = LoyaltyProgramColor.cream200,
            textColor = LoyaltyProgramColor.neutralForegroundDefault,
            hasCornerRadius = true,
            hasPadding = true,
        ),
    )

    private fun oneOffReward(reward: EnrollmentMilestone.OneOff, progress: Int): StepUiModel.OneOffReward {
        // A reward counts as unlocked only when its box has been reached and its benefit is not
        // LOCKED; failing either leaves the closed gift, the grey pill and half opacity.
        val isUnlocked = reward.atProgress <= progress &&
            reward.benefit.status != BenefitRequestInfo.BenefitStatus.LOCKED
        // The closed gift set here is the drawable OneOffRewardAnimatedIconUiMapper turns into the
        // unlocking animation; isAnimated is always false at this point.
        return StepUiModel.OneOffReward(
            milestoneId = reward.milestoneId,
            title = reward.benefit.description,
            subtitle = if (isUnlocked) {
                stringProvider.getString("zendemexPlus.hub.oneOffReward.unlocked.subtitle", reward.atProgress)
            } else {
                stringProvider.getString("zendemexPlus.hub.oneOffReward.locked.subtitle", reward.atProgress)
            },
            icon = Icon.Static(if (isUnlocked) R.drawable.img_gift_open_loyalty_accent else R.drawable.img_gift_closed_purple),
            isAnimated = false,
            isActionable = isUnlocked,
            showBadge = isUnlocked,
            backgroundColor = LoyaltyProgramColor.cream100,
            styleProperties = StepUiModel.OneOffReward.StyleProperties(
                isLoyaltyProgramUi2Enabled = isLoyaltyProgramUi2Enabled,
                cardBackgroundColor = if (isUnlocked) LoyaltyProgramColor.white else LoyaltyProgramColor.cream200,
                imageRes = if (isUnlocked) R.drawable.img_gift_open_loyalty_accent else R.drawable.img_gift_closed_purple,
                imageOpacity = if (isUnlocked) 1f else 0.5f,
                statusIcon = if (isUnlocked) null else R.drawable.ic_trophy_star_timer,
                pillStyleProperties = StepUiModel.OneOffReward.PillStyleProperties(
                    backgroundColor = if (isUnlocked) LoyaltyProgramColor.purple800 else LoyaltyProgramColor.neutral600,
                    icon = if (isUnlocked) R.drawable.ic_sparkle else R.drawable.ic_trophy_star_timer,
                    text = stringProvider.getString(
                        if (isUnlocked) "zendemexPlus.hub.oneOffReward.pill.unlocked" else "zendemexPlus.hub.oneOffReward.pill.locked"
                    ),
                ),
            ),
        )
    }

    /**
     * Added only for cold-start enrollments, and always as the first step.
     */
    private fun freshStartBanner() = StepUiModel.FreshStartBanner(
        title = stringProvider.getString("zendemexPlus.hub.freshStart.title"),
        description = stringProvider.getString("zendemexPlus.hub.freshStart.description"),
        backgroundColor = LoyaltyProgramColor.cream100,
        styleProperties = StepUiModel.FreshStartBanner.StyleProperties(
            cornerRadius = ZestCornerRadius.medium,
            backgroundColor = LoyaltyProgramColor.purple100,
            foregroundColor = LoyaltyProgramColor.purple100,
            textColor = LoyaltyProgramColor.purple800,
            horizontalPadding = ZestSpacing.small_2,
            icon = R.drawable.ic_trophy_star_loyalty_program,
            isUi2Enabled = isLoyaltyProgramUi2Enabled,
        ),
    )

    /**
     * Always the last step, whether or not any level exists.
     */
    private fun bottomSection() = StepUiModel.BottomSection(
        title = stringProvider.getString("zendemexPlus.hub.bottom.title"),
        description = stringProvider.getString("zendemexPlus.hub.bottom.description"),
        imageRes = R.drawable.ic_rewards_logo,
        backgroundColor = LoyaltyProgramColor.cream100,
    )
}
