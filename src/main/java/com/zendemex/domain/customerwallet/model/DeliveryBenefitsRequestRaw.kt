package com.zendemex.domain.customerwallet.model

/** Asks for the wallet benefits of one customer plan in one delivery [week]. */
data class DeliveryBenefitsRequestRaw(
    val customerPlanId: String,
    val week: String,
)
