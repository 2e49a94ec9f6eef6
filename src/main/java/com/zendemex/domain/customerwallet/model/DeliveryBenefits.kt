package com.zendemex.domain.customerwallet.model

/** The wallet benefits of one delivery week, and whether that week is an active one. */
data class DeliveryBenefits(
    val benefits: List<WalletBenefitInfo>,
    val isActiveWeek: Boolean,
)
