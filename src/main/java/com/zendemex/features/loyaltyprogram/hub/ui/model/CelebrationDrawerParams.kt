/*
 * Holds what is needed to open a celebration drawer for one milestone, with benefits given only as
 * ids.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.model

import com.zendemex.benefit.api.model.BenefitRequestInfo
import com.zendemex.core.loyaltyprogram.domain.model.MilestoneId
import java.io.Serializable

/**
 * Java serialization works only if MilestoneId, Icon, BenefitId and CelebrationDrawerType are
 * serializable too.
 */
data class CelebrationDrawerParams(
    val milestoneId: MilestoneId,
    val title: String,
    val description: String,
    val icon: Icon,
    val benefits: List<BenefitRequestInfo.BenefitId>,
    val type: CelebrationDrawerType,
    val isAnimated: Boolean,
) : Serializable
