/*
 * Derives the reward structure type from an enrollment's milestones, considering only Normal
 * milestones.
 */
@file:JvmName("GetLoyaltyProgramSprigInfoUseCaseKt")

package com.zendemex.core.loyalty.domain.usecase

import com.zendemex.core.loyalty.domain.model.LoyaltyProgramSprigInfo
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestone

fun List<EnrollmentMilestone>.getProgramStructureType(): LoyaltyProgramSprigInfo.RewardStructureType {
    val milestones = this.filterIsInstance<EnrollmentMilestone.Normal>()
    // Only the first Normal milestone decides: no benefits gives ALTERNATE, otherwise BASELINE; at
    // least one Normal milestone is required, since first() throws on an empty list.
    return if (milestones.first().benefits.isEmpty()) {
        LoyaltyProgramSprigInfo.RewardStructureType.ALTERNATE
    } else {
        LoyaltyProgramSprigInfo.RewardStructureType.BASELINE
    }
}
