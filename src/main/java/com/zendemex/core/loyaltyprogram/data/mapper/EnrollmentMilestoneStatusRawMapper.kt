package com.zendemex.core.loyaltyprogram.data.mapper

import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestoneStatus
import javax.inject.Inject

/**
 * An enrollment milestone state as the backend names it; anything but REACHED is LOCKED.
 */
class EnrollmentMilestoneStatusRawMapper @Inject constructor() {

    fun apply(status: String): EnrollmentMilestoneStatus =
        if (status.equals(EnrollmentMilestoneStatus.REACHED.name, ignoreCase = true)) {
            EnrollmentMilestoneStatus.REACHED
        } else {
            EnrollmentMilestoneStatus.LOCKED
        }
}
