package com.zendemex.core.loyaltyprogram.domain.builder

import com.zendemex.core.loyaltyprogram.domain.mapper.BenefitRequestInfoMapper
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestone
import com.zendemex.core.loyaltyprogram.domain.model.HubNotification

/**
 * A cold-start customer starts the program with progress already counted, so the first visit
 * celebrates everything reached at once: one notification for the highest level reached (with the
 * one-off rewards reached alongside, if any), or for the one-off rewards alone.
 */
internal class ColdStartFreshUserNotificationBuilder(
    private val benefitRequestInfoMapper: BenefitRequestInfoMapper,
) : HubNotificationsBuilder {

    override fun build(
        milestones: List<EnrollmentMilestone>,
        programStructureType: HubNotification.ProgramStructureType,
    ): List<HubNotification> {
        val level = milestones.filterIsInstance<EnrollmentMilestone.Normal>().maxByOrNull { it.atProgress }
        val oneOffs = milestones.filterIsInstance<EnrollmentMilestone.OneOff>()
        val oneOffBenefits = benefitRequestInfoMapper.apply(oneOffs.map { it.benefit })
        // The notification names the milestone reached last, so dismissing it marks all as celebrated
        val lastMilestoneId = milestones.maxByOrNull { it.atProgress }?.milestoneId ?: return emptyList()
        val notification = when {
            level != null && oneOffs.isNotEmpty() -> HubNotification.FirstVisitMilestoneAndOneOffReached(
                milestoneId = lastMilestoneId,
                number = level.number,
                benefits = benefitRequestInfoMapper.apply(level.benefits) + oneOffBenefits,
                programStructureType = programStructureType,
            )

            level != null -> HubNotification.FirstVisitMilestoneReached(
                milestoneId = lastMilestoneId,
                number = level.number,
                benefits = benefitRequestInfoMapper.apply(level.benefits),
                programStructureType = programStructureType,
            )

            else -> HubNotification.FirstVisitOneOffReached(
                milestoneId = lastMilestoneId,
                benefits = oneOffBenefits,
                programStructureType = programStructureType,
            )
        }
        return listOf(notification)
    }
}
