/*
 * Copies the pending credit, the achieved credit and the resendable invite count from the raw
 * reply into the domain model as they are, with no rounding or checks.
 */
package com.zendemex.features.hellofriends.data.mapper

import com.zendemex.features.hellofriends.data.model.CreditAchievementRaw
import com.zendemex.features.hellofriends.domain.model.CreditAchievement
import javax.inject.Inject

class CreditAchievementMapper @Inject constructor() {

    fun toDomain(raw: CreditAchievementRaw): CreditAchievement = CreditAchievement(
        pendingCredit = raw.pendingCredit,
        achievedCredit = raw.achievedCredit,
        resendableInvites = raw.resendableInvites,
    )
}
