package com.zendemex.domain.voucher.repository.model

import com.zendemex.subscription.api.model.DiscountType

/** A voucher that a subscription's plan holds: its [code], its [campaign] and what it gives. */
data class AdditionalVoucher(
    val code: String,
    val campaign: Campaign,
    val discountSettings: DiscountSettings,
) {
    /** [lifeTimeTo]: when the offer ends, a UTC time such as 2024-01-31T23:00:00Z. */
    data class Campaign(val lifeTimeTo: String)

    /** The kind of discount and one rule per box it applies to. */
    data class DiscountSettings(val discountType: DiscountType, val discountRules: List<BoxRule>)
}
