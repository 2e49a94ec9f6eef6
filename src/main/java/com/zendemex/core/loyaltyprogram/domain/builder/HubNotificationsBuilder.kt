package com.zendemex.core.loyaltyprogram.domain.builder

import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestone
import com.zendemex.core.loyaltyprogram.domain.model.HubNotification

/**
 * Turns the milestones to celebrate into the hub's notifications.
 */
interface HubNotificationsBuilder {
    fun build(
        milestones: List<EnrollmentMilestone>,
        programStructureType: HubNotification.ProgramStructureType,
    ): List<HubNotification>
}
