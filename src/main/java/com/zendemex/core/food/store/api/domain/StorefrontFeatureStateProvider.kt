package com.zendemex.core.food.store.api.domain

/**
 * Whether the store is the widget storefront.
 */
interface StorefrontFeatureStateProvider {
    fun isEnabled(): Boolean
}
