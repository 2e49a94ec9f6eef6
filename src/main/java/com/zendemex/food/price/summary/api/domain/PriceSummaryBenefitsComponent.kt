package com.zendemex.food.price.summary.api.domain

/**
 * The cart's price summary as other features ask it to load its benefits again (after the
 * customer's benefits changed).
 */
interface PriceSummaryBenefitsComponent {
    suspend fun refreshData()
}
