package com.zendemex.domain.menu.model

/**
 * Extra price of a premium course: [Charge] amounts are in cents, per serving times [Charge.servings].
 */
sealed class CourseCharge {
    data object NoCharge : CourseCharge()

    data class Charge(
        val totalAmount: Int,
        val baseTotalAmount: Int,
        val servings: Int,
        val reason: String?,
        val shouldShowZeroWhenPromotion: Boolean
    ) : CourseCharge()
}
