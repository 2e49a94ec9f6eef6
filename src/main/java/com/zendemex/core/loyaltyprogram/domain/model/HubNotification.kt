package com.zendemex.core.loyaltyprogram.domain.model

import com.zendemex.benefit.api.model.BenefitRequestInfo

/**
 * A milestone reached since the customer last saw the hub, to be celebrated there; the first-visit
 * kinds are for a cold-start customer who has not celebrated anything yet.
 */
sealed interface HubNotification {
    val milestoneId: MilestoneId
    val benefits: List<BenefitRequestInfo>
    val programStructureType: ProgramStructureType

    data class MilestoneReached(
        override val milestoneId: MilestoneId,
        val number: Int,
        override val benefits: List<BenefitRequestInfo>,
        override val programStructureType: ProgramStructureType,
    ) : HubNotification

    data class OneOffReached(
        override val milestoneId: MilestoneId,
        override val benefits: List<BenefitRequestInfo>,
        override val programStructureType: ProgramStructureType,
    ) : HubNotification

    data class FirstVisitMilestoneReached(
        override val milestoneId: MilestoneId,
        val number: Int,
        override val benefits: List<BenefitRequestInfo>,
        override val programStructureType: ProgramStructureType,
    ) : HubNotification

    data class FirstVisitOneOffReached(
        override val milestoneId: MilestoneId,
        override val benefits: List<BenefitRequestInfo>,
        override val programStructureType: ProgramStructureType,
    ) : HubNotification

    data class FirstVisitMilestoneAndOneOffReached(
        override val milestoneId: MilestoneId,
        val number: Int,
        override val benefits: List<BenefitRequestInfo>,
        override val programStructureType: ProgramStructureType,
    ) : HubNotification

    /**
     * BASELINE: levels grant benefits; ALTERNATE: levels grant none, only one-off rewards do.
     */
    enum class ProgramStructureType {
        BASELINE,
        ALTERNATE
    }
}
