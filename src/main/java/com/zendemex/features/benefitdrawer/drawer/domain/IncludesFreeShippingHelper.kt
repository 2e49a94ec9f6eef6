/*
 * Answers whether discount rules cover shipping, either for a list of box rules or for a single
 * target.
 */
package com.zendemex.features.benefitdrawer.drawer.domain

import com.zendemex.domain.voucher.repository.model.BoxRule
import com.zendemex.domain.voucher.repository.model.DiscountTarget

class IncludesFreeShippingHelper {

    /**
     * Only rules with boxIndex above shippedDiscountedBoxes count. With 2 shipped, a BOTH rule at
     * boxIndex 3 gives true, while one at boxIndex 2 is ignored.
     */
    fun includesFreeShipping(discountRules: List<BoxRule>, shippedDiscountedBoxes: Int): Boolean {
        return discountRules
            .filter { it.boxIndex > shippedDiscountedBoxes }
            .firstOrNull { it.discountTarget in setOf(DiscountTarget.BOTH, DiscountTarget.SHIPPING) } != null
    }

    fun isDiscountTargetFreeShipping(discountTarget: DiscountTarget): Boolean {
        return when (discountTarget) {
            DiscountTarget.SHIPPING, DiscountTarget.BOTH -> true
            DiscountTarget.PRODUCT -> false
        }
    }
}
