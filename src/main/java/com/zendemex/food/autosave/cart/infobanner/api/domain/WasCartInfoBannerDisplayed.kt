/*
 * Declares one consume call that reports, as a Boolean, whether the cart info banner was
 * displayed.
 */
package com.zendemex.food.autosave.cart.infobanner.api.domain

public interface WasCartInfoBannerDisplayed {

    public fun consume(): Boolean
}
