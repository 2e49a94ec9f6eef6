package com.zendemex.core.loyaltyprogram.domain.model

/**
 * A step of an enrollment, unlocked once the progress reaches [atProgress]: a numbered level
 * ([Normal]) or a single extra reward ([OneOff]).
 */
sealed interface EnrollmentMilestone {
    val milestoneId: MilestoneId
    val atProgress: Int

    data class Normal(
        override val milestoneId: MilestoneId,
        val number: Int,
        override val atProgress: Int,
        val status: EnrollmentMilestoneStatus,
        val benefits: List<EnrollmentBenefit>,
    ) : EnrollmentMilestone

    data class OneOff(
        override val milestoneId: MilestoneId,
        override val atProgress: Int,
        val benefit: EnrollmentBenefit,
    ) : EnrollmentMilestone
}
