package com.zendemex.core.loyaltyprogram.domain.usecase

/**
 * The screen asking whether the loyalty free-shipping pill shows: the cart or meal selection.
 */
enum class LoyaltyFreeShippingSource {
    Cart,
    MealSelection
}
