/*
 * Describes a drawer to open; unlike CelebrationDrawerParams it has no milestone id or animation
 * flag and is not Serializable.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.model

import com.zendemex.benefit.api.model.BenefitRequestInfo

internal data class OpenCelebrationDrawerUiModel(
    val title: String,
    val description: String,
    val benefits: List<BenefitRequestInfo.BenefitId>,
    val icon: Icon,
    val type: CelebrationDrawerType,
)
