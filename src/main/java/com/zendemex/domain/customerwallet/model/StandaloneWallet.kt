package com.zendemex.domain.customerwallet.model

/** A customer plan's wallet outside any one week: all its benefits and the boxes shipped so far. */
data class StandaloneWallet(
    val benefits: List<WalletBenefitInfo>,
    val numBoxesShipped: Int,
)
