package com.zendemex.core.pricesummary.domain.model

/**
 * A benefit (voucher, loyalty reward ...) the price calculation applied: [discount] is in cents for
 * [DiscountStrategy.FIXED] and in hundredths of a percent for [DiscountStrategy.PERCENT].
 */
data class BenefitInfo(
    val source: Source,
    val applicableTo: ApplicableTo,
    val discountStrategy: DiscountStrategy,
    val discount: Int,
) {
    enum class Source { VOUCHER, LOYALTY, UNKNOWN }

    enum class ApplicableTo { BOX, MEALS, ADDONS, FREE_ADDONS, SHIPPING, UNKNOWN }

    enum class DiscountStrategy { FIXED, PERCENT, UNKNOWN }
}
