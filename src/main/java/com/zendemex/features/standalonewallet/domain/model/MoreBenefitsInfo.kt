package com.zendemex.features.standalonewallet.domain.model

import com.zendemex.core.customerwallet.api.domain.model.LoyaltyScenario

/** What the "more benefits" section offers besides referrals: the loyalty offer, if any. */
data class MoreBenefitsInfo(
    val loyaltyScenario: LoyaltyScenario,
)
