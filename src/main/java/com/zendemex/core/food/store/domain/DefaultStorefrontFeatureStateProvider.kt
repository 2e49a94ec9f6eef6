/*
 * Implements StorefrontFeatureStateProvider by reporting enabled unconditionally, with no inputs
 * or dependencies.
 */
package com.zendemex.core.food.store.domain

import com.zendemex.core.food.store.api.domain.StorefrontFeatureStateProvider

class DefaultStorefrontFeatureStateProvider : StorefrontFeatureStateProvider {
    override fun isEnabled(): Boolean = true
}
