package com.zendemex.core.pricesummary.domain.components

/**
 * Told the cart's discount amount (in cents) each time a price calculation arrives.
 */
interface CartAmountUpdated {
    fun update(amount: Int)
}
