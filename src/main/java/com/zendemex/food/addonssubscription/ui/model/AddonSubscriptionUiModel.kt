/*
 * Each subtype fixes the fields its state cannot vary as getters and takes the rest as constructor
 * parameters with defaults. Fixed getters are not constructor properties, so they stay out of the
 * data class equals, toString and copy.
 */
package com.zendemex.food.addonssubscription.ui.model

import com.zendemex.design.component.button.ZestButtonState

/**
 * The subscription bar under an add-on: its text, the checkbox state and the info button.
 * [Active] = subscribed (checked), [Inactive] = can subscribe, [Pause] = subscribed but skipped
 * this week, [SoldOut] = cannot change, [Hide] = no bar.
 */
sealed class AddonSubscriptionUiModel {
    abstract val subscriptionBarText: String
    abstract val checked: Boolean
    abstract val isEnabled: Boolean
    /**
     * Disabled by default only for SoldOut and always disabled for Hide.
     */
    abstract val infoIconState: ZestButtonState

    data class Active(
        override val subscriptionBarText: String,
        override val isEnabled: Boolean = true,
        override val infoIconState: ZestButtonState = ZestButtonState.Enabled,
    ) : AddonSubscriptionUiModel() {
        /**
         * Active is always ticked, so a subscribed bar cannot show unchecked.
         */
        override val checked: Boolean get() = true
    }

    data class Inactive(
        override val subscriptionBarText: String,
        override val isEnabled: Boolean = true,
        override val infoIconState: ZestButtonState = ZestButtonState.Enabled,
    ) : AddonSubscriptionUiModel() {
        override val checked: Boolean get() = false
    }

    data class Pause(
        override val subscriptionBarText: String,
        override val isEnabled: Boolean = true,
        override val infoIconState: ZestButtonState = ZestButtonState.Enabled,
    ) : AddonSubscriptionUiModel() {
        override val checked: Boolean get() = false
    }

    /**
     * checked stays a parameter so that a sold-out add-on that is subscribed can still show
     * ticked.
     */
    data class SoldOut(
        override val subscriptionBarText: String,
        override val checked: Boolean = false,
        override val infoIconState: ZestButtonState = ZestButtonState.Disabled,
    ) : AddonSubscriptionUiModel() {
        /**
         * Never interactive, whatever the checkbox shows.
         */
        override val isEnabled: Boolean get() = false
    }

    /**
     * Only Hide has a default text, empty because no bar is shown.
     */
    data class Hide(
        override val subscriptionBarText: String = "",
    ) : AddonSubscriptionUiModel() {
        override val checked: Boolean get() = false
        override val isEnabled: Boolean get() = false
        override val infoIconState: ZestButtonState get() = ZestButtonState.Disabled
    }
}
