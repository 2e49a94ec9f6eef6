package com.zendemex.domain.voucher.repository.model

/**
 * What a voucher gives on its [box]-th box (1 = the first box it applies to): the [discountValues]
 * off the [discountTarget].
 */
data class BoxRule(
    val box: Int,
    val discountTarget: DiscountTarget,
    val discountValues: List<DiscountValue>,
) {
    val boxIndex: Int get() = box
}

/** What a discount is taken off: the box price, the shipping fee, or both. */
enum class DiscountTarget { PRODUCT, SHIPPING, BOTH }

/** One discount amount: a percentage or an amount in the customer's currency, by the benefit's type. */
sealed interface DiscountValue {
    val value: Float

    data class Default(override val value: Float) : DiscountValue
}
