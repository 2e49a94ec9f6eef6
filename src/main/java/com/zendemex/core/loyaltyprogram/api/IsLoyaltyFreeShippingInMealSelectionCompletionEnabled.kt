package com.zendemex.core.loyaltyprogram.api

/**
 * Whether the meal completion drawer offers the loyalty program's free shipping.
 */
interface IsLoyaltyFreeShippingInMealSelectionCompletionEnabled {
    operator fun invoke(): Boolean
}
