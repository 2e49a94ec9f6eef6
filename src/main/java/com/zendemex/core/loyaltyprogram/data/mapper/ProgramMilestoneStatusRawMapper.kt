package com.zendemex.core.loyaltyprogram.data.mapper

import com.zendemex.core.loyaltyprogram.domain.model.ProgramMilestoneStatus
import javax.inject.Inject

/**
 * A program milestone state as the backend names it; anything but UNLOCKED is LOCKED.
 */
class ProgramMilestoneStatusRawMapper @Inject constructor() {

    internal fun apply(status: String): ProgramMilestoneStatus =
        if (status.equals(ProgramMilestoneStatus.UNLOCKED.name, ignoreCase = true)) {
            ProgramMilestoneStatus.UNLOCKED
        } else {
            ProgramMilestoneStatus.LOCKED
        }
}
