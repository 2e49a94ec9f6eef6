/*
 * Holds what a celebration drawer shows, with benefits as ready card models instead of ids.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.model

import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel

data class CelebrationDrawerUiModel(
    val icon: Icon,
    val title: String,
    val description: String,
    val shouldShowAnimation: Boolean,
    val benefits: List<BenefitCardUiModel>,
)
