package com.zendemex.core.loyaltyprogram.data.mapper

import com.zendemex.core.loyaltyprogram.domain.model.ProgramMilestone
import javax.inject.Inject

/**
 * A program milestone type as the backend names it; anything but ONE_OFF_REWARD is NORMAL.
 */
class ProgramMilestoneTypeRawMapper @Inject constructor() {

    internal fun apply(type: String): ProgramMilestone.Type =
        if (type.equals(ProgramMilestone.Type.ONE_OFF_REWARD.name, ignoreCase = true)) {
            ProgramMilestone.Type.ONE_OFF_REWARD
        } else {
            ProgramMilestone.Type.NORMAL
        }
}
