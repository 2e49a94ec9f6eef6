package com.zendemex.features.loyaltyprogram.hub.domain.model

import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestoneStatus
import com.zendemex.core.loyaltyprogram.domain.model.HubNotification
import com.zendemex.core.loyaltyprogram.domain.model.MilestoneId

/**
 * A milestone to celebrate with a drawer: its notification and the level it belongs to.
 */
data class OpenCelebrationDrawerInfo(
    val id: MilestoneId,
    val hubNotification: HubNotification,
    val status: EnrollmentMilestoneStatus,
    val number: Int,
    val isColdStart: Boolean,
    val isLevelNumberIncreaseEnabled: Boolean,
)
