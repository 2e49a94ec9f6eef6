/*
 * Tracks whether the cart info banner has already been shown. The banner counts as shown after the
 * first consume and is cleared again by reset.
 */
package com.zendemex.features.autosave.cart.infobanner.domain

import com.zendemex.food.autosave.cart.infobanner.api.domain.CartInfoBannerStateUpdater
import com.zendemex.food.autosave.cart.infobanner.api.domain.WasCartInfoBannerDisplayed

internal class CartInfoBannerState : WasCartInfoBannerDisplayed, CartInfoBannerStateUpdater {
    private var wasDisplayed: Boolean = false

    private fun setWasDisplayed(value: Boolean) {
        synchronized(this) {
            wasDisplayed = value
        }
    }

    // Returns whether the banner was already shown and marks it as shown.
    override fun consume(): Boolean {
        // Returns the value held before this call and then stores true. After a reset, the first
        // call gives false and every later call gives true until the next reset.
        return wasDisplayed.also {
            setWasDisplayed(true)
        }
    }

    override fun reset() {
        setWasDisplayed(false)
    }
}
