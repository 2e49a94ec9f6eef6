package com.zendemex.features.benefitdrawer.drawer.ui.model

import com.zendemex.benefitcard.api.ui.model.CtaAction

/** The link under the drawer's benefits and what tapping it does. */
data class BenefitDrawerLinkUiModel(
    val text: String,
    val ctaAction: CtaAction,
)
