/*
 * Builds a drawer UI model (title, description, benefit ids, icon and drawer type) from one
 * celebration info. apply first checks the notification's benefits: an empty list yields the error
 * model, and otherwise the notification subtype picks a builder. For three subtypes, the program
 * structure type (BASELINE or ALTERNATE) then picks the string keys. Texts come from the renaming
 * string provider by key. Milestone drawers get an animated icon from the milestone image mapper
 * and BIG_MILESTONE, while one-off drawers get a fixed static gift image and SMALL_MILESTONE.
 */
package com.zendemex.features.loyaltyprogram.celebration.ui.mapper

import com.zendemex.core.loyaltyprogram.domain.model.HubNotification
import com.zendemex.core.loyaltyprogram.renaming.LoyaltyProgramRenamingStringProvider
import com.zendemex.features.loyaltyprogram.R
import com.zendemex.features.loyaltyprogram.hub.domain.model.OpenCelebrationDrawerInfo
import com.zendemex.features.loyaltyprogram.hub.ui.model.CelebrationDrawerType
import com.zendemex.features.loyaltyprogram.hub.ui.model.Icon
import com.zendemex.features.loyaltyprogram.hub.ui.model.OpenCelebrationDrawerUiModel

/**
 * Holds no state beyond its two injected collaborators, so each apply call depends only on its
 * argument.
 */
internal class DefaultCelebrationUiMapper(
    private val stringProvider: LoyaltyProgramRenamingStringProvider,
    private val milestoneImageMapper: CelebrationDrawerMilestoneImageMapper
) : CelebrationUiMapper {
    /**
     * The emptiness check runs before the subtype dispatch, so even a MilestoneReached whose
     * benefits list is empty yields the ERROR model. CelebrationDrawerParamsMapper then sets
     * isAnimated to false for that drawer.
     */
    override fun apply(celebrationInfo: OpenCelebrationDrawerInfo) =
        if (celebrationInfo.hubNotification.benefits.isEmpty()) {
            getBenefitErrorLoadingUiModel()
        } else {
            // run binds the notification as this, so each branch below receives it already
            // smart-cast to the matched subtype.
            celebrationInfo.hubNotification.run {
                // This when is used as a value with no else branch, so it must cover every
                // HubNotification subtype; a new subtype breaks compilation here until it gets a
                // branch.
                when (this) {
                    is HubNotification.FirstVisitMilestoneReached -> getFirstVisitMilestoneReached(this, celebrationInfo)
                    is HubNotification.MilestoneReached -> getMilestoneReached(this, celebrationInfo)
                    is HubNotification.OneOffReached -> getOneOffReached(this)
                    is HubNotification.FirstVisitMilestoneAndOneOffReached ->
                        getFirstVisitMilestoneAndOneOffReached(this, celebrationInfo)

                    is HubNotification.FirstVisitOneOffReached -> getFirstVisitOneOffReached(this)
                }
            }
        }

    /**
     * The error model has no benefit ids and a static closed-gift image instead of the milestone
     * animation, and its two keys do not vary by structure type.
     */
    private fun getBenefitErrorLoadingUiModel() =
        OpenCelebrationDrawerUiModel(
            title = stringProvider.getString("zendemexPlus.hub.celebration.drawer.error.title"),
            description = stringProvider.getString("zendemexPlus.hub.celebration.drawer.error.description"),
            benefits = emptyList(),
            icon = Icon.Static(R.drawable.img_gift_closed_bw_exclamation),
            type = CelebrationDrawerType.ERROR
        )

    /**
     * Both branches share benefit ids, the animated milestone icon and BIG_MILESTONE, and differ
     * only in their coldstart key pair.
     */
    private fun getFirstVisitMilestoneReached(
        hubNotification: HubNotification.FirstVisitMilestoneReached,
        celebrationInfo: OpenCelebrationDrawerInfo
    ) =
        hubNotification.programStructureType.run {
            // Exhaustive over the two structure types; a new type value also needs a branch in
            // getMilestoneReached and getOneOffReached.
            when (this) {
                HubNotification.ProgramStructureType.BASELINE ->
                    OpenCelebrationDrawerUiModel(
                        title =
                            stringProvider.getString(
                                key = "zendemexPlus.hub.onboarding.coldstart.baseline.milestone.celebration.drawer.title"
                            ),
                        description =
                            stringProvider.getString(
                                key = "zendemexPlus.hub.onboarding.coldstart.baseline.milestone.celebration.drawer.description"
                            ),
                        benefits = hubNotification.getBenefitIds(),
                        icon = getMilestoneIcon(celebrationInfo),
                        type = CelebrationDrawerType.BIG_MILESTONE
                    )

                // Only the alternate segment of the keys differs from the BASELINE branch above.
                HubNotification.ProgramStructureType.ALTERNATE ->
                    OpenCelebrationDrawerUiModel(
                        title =
                            stringProvider.getString(
                                key = "zendemexPlus.hub.onboarding.coldstart.alternate.milestone.celebration.drawer.title"
                            ),
                        description =
                            stringProvider.getString(
                                key = "zendemexPlus.hub.onboarding.coldstart.alternate.milestone.celebration.drawer.description"
                            ),
                        benefits = hubNotification.getBenefitIds(),
                        icon = getMilestoneIcon(celebrationInfo),
                        type = CelebrationDrawerType.BIG_MILESTONE
                    )
            }
        }

    /**
     * Same shape as getFirstVisitMilestoneReached, but its keys lie outside the
     * onboarding.coldstart namespace.
     */
    private fun getMilestoneReached(
        hubNotification: HubNotification.MilestoneReached,
        celebrationInfo: OpenCelebrationDrawerInfo
    ) =
        hubNotification.programStructureType.run {
            when (this) {
                HubNotification.ProgramStructureType.BASELINE ->
                    OpenCelebrationDrawerUiModel(
                        title =
                            stringProvider.getString(
                                key = "zendemexPlus.hub.milestone.baseline.celebration.drawer.title"
                            ),
                        description =
                            stringProvider.getString(
                                key = "zendemexPlus.hub.milestone.baseline.celebration.drawer.description"
                            ),
                        benefits = hubNotification.getBenefitIds(),
                        icon = getMilestoneIcon(celebrationInfo),
                        type = CelebrationDrawerType.BIG_MILESTONE
                    )

                HubNotification.ProgramStructureType.ALTERNATE ->
                    OpenCelebrationDrawerUiModel(
                        title =
                            stringProvider.getString(
                                key = "zendemexPlus.hub.milestone.alternate.celebration.drawer.title"
                            ),
                        description =
                            stringProvider.getString(
                                key = "zendemexPlus.hub.milestone.alternate.celebration.drawer.description"
                            ),
                        benefits = hubNotification.getBenefitIds(),
                        icon = getMilestoneIcon(celebrationInfo),
                        type = CelebrationDrawerType.BIG_MILESTONE
                    )
            }
        }

    /**
     * Needs no celebrationInfo, because the icon is the fixed open-gift image rather than one
     * derived from status or number.
     */
    private fun getOneOffReached(hubNotification: HubNotification.OneOffReached) =
        hubNotification.programStructureType.run {
            when (this) {
                HubNotification.ProgramStructureType.BASELINE ->
                    OpenCelebrationDrawerUiModel(
                        title =
                            stringProvider.getString(
                                key = "zendemexPlus.hub.oneOffReward.baseline.celebration.drawer.title"
                            ),
                        description =
                            stringProvider.getString(
                                key = "zendemexPlus.hub.oneOffReward.baseline.celebration.drawer.description"
                            ),
                        benefits = hubNotification.getBenefitIds(),
                        icon = getOneOffIcon(),
                        type = CelebrationDrawerType.SMALL_MILESTONE
                    )

                HubNotification.ProgramStructureType.ALTERNATE ->
                    OpenCelebrationDrawerUiModel(
                        title =
                            stringProvider.getString(
                                key = "zendemexPlus.hub.oneOffReward.alternate.celebration.drawer.title"
                            ),
                        description =
                            stringProvider.getString(
                                key = "zendemexPlus.hub.oneOffReward.alternate.celebration.drawer.description"
                            ),
                        benefits = hubNotification.getBenefitIds(),
                        icon = getOneOffIcon(),
                        type = CelebrationDrawerType.SMALL_MILESTONE
                    )
            }
        }

    /**
     * Uses a single key pair from the alternate coldstart namespace, with no structure-type
     * branch.
     */
    private fun getFirstVisitOneOffReached(hubNotification: HubNotification.FirstVisitOneOffReached) =
        OpenCelebrationDrawerUiModel(
            title = stringProvider.getString(
                key = "zendemexPlus.hub.onboarding.coldstart.alternate.oneOffReward.celebration.drawer.title"
            ),
            description = stringProvider.getString(
                key = "zendemexPlus.hub.onboarding.coldstart.alternate.oneOffReward.celebration.drawer.description"
            ),
            benefits = hubNotification.getBenefitIds(),
            icon = getOneOffIcon(),
            type = CelebrationDrawerType.SMALL_MILESTONE
        )

    /**
     * Reuses the baseline coldstart milestone title key but takes the milestoneWithOneOffReward
     * description key. It is shown as a big milestone with the animated milestone icon.
     */
    private fun getFirstVisitMilestoneAndOneOffReached(
        hubNotification: HubNotification.FirstVisitMilestoneAndOneOffReached,
        celebrationInfo: OpenCelebrationDrawerInfo
    ) =
        OpenCelebrationDrawerUiModel(
            title =
                stringProvider.getString(
                    key = "zendemexPlus.hub.onboarding.coldstart.baseline.milestone.celebration.drawer.title"
                ),
            description =
                stringProvider.getString(
                    key = "zendemexPlus.hub.onboarding.coldstart.baseline.milestoneWithOneOffReward.celebration.drawer.description"
                ),
            benefits = hubNotification.getBenefitIds(),
            icon = getMilestoneIcon(celebrationInfo),
            type = CelebrationDrawerType.BIG_MILESTONE
        )

    /**
     * The raw resource comes from CelebrationDrawerMilestoneImageMapper, which reads the info's
     * status, number, cold-start and level-increase flags.
     */
    private fun getMilestoneIcon(celebrationInfo: OpenCelebrationDrawerInfo) =
        Icon.Animated(
            imageRes = milestoneImageMapper.apply(celebrationInfo = celebrationInfo)
        )

    /**
     * The same image for every one-off drawer.
     */
    private fun getOneOffIcon() =
        Icon.Static(
            imageRes = R.drawable.img_gift_open_loyalty_accent
        )

    /**
     * Keeps benefit order and any duplicate ids, one id per benefit. An empty benefits list never
     * gets here, because apply routes it to the error model first.
     */
    private fun HubNotification.getBenefitIds() = benefits.map { it.benefitId }

    companion object
}
