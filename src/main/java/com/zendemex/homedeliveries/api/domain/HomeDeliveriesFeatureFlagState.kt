package com.zendemex.homedeliveries.api.domain

/**
 * Whether the new home delivery cards (the delivered-state iteration of the home page) are on for
 * this customer.
 */
interface HomeDeliveriesFeatureFlagState {
    fun isEnabled(): Boolean
}
