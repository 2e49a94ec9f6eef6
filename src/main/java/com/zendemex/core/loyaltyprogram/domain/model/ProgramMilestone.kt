/*
 * Describes one program milestone, reached at a given progress value, with its benefits, kind and
 * status.
 */
package com.zendemex.core.loyaltyprogram.domain.model

internal data class ProgramMilestone(
    val id: Int,
    val atProgress: Int,
    val number: Int?,
    val benefits: List<ProgramBenefit>,
    val type: Type,
    val status: ProgramMilestoneStatus

) {

    enum class Type {
        NORMAL, ONE_OFF_REWARD
    }
}
