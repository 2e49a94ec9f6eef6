package com.zendemex.cartrevamp

/** Whether the revamped cart (its price summary layout and banners) is on. */
fun interface CartRevampFeatureFlagState {
    fun isEnabled(): Boolean
}
