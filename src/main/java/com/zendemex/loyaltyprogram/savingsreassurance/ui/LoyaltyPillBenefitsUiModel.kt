package com.zendemex.loyaltyprogram.savingsreassurance.ui

import com.zendemex.domain.customerwallet.model.WalletBenefitInfo

/**
 * The loyalty program's benefits applied to the week's order.
 */
data class LoyaltyPillBenefitsUiModel(val benefits: List<WalletBenefitInfo>)
