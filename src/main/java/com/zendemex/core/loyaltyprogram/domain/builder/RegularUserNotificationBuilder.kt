/*
 * Builds the hub's notifications for regular customers. Each milestone's benefits go through
 * BenefitRequestInfoMapper and are wrapped with the milestone id and the program structure type,
 * so the notification list mirrors its input.
 */
package com.zendemex.core.loyaltyprogram.domain.builder

import com.zendemex.core.loyaltyprogram.domain.mapper.BenefitRequestInfoMapper
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestone
import com.zendemex.core.loyaltyprogram.domain.model.HubNotification

/**
 * One notification per reached milestone, in the order given: a level or a one-off reward.
 */
internal class RegularUserNotificationBuilder(
    private val benefitRequestInfoMapper: BenefitRequestInfoMapper,
) : HubNotificationsBuilder {

    /**
     * The when covers both sealed subtypes without an else, so a new milestone kind must be
     * handled here before the code compiles. An empty input gives an empty list. A one-off's
     * single benefit is wrapped in a list because the mapper takes a list: milestones [Normal 3,
     * OneOff] give [MilestoneReached 3, OneOffReached].
     */
    override fun build(
        milestones: List<EnrollmentMilestone>,
        programStructureType: HubNotification.ProgramStructureType,
    ): List<HubNotification> = milestones.map { milestone ->
        when (milestone) {
            is EnrollmentMilestone.Normal -> HubNotification.MilestoneReached(
                milestoneId = milestone.milestoneId,
                number = milestone.number,
                benefits = benefitRequestInfoMapper.apply(milestone.benefits),
                programStructureType = programStructureType,
            )

            is EnrollmentMilestone.OneOff -> HubNotification.OneOffReached(
                milestoneId = milestone.milestoneId,
                benefits = benefitRequestInfoMapper.apply(listOf(milestone.benefit)),
                programStructureType = programStructureType,
            )
        }
    }
}
