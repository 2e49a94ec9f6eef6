package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

/**
 * Told when the button of the no-delivery placeholder is tapped.
 */
fun interface NoDeliveryPlaceholderClickListener {
    fun onNoDeliveryCtaClick()
}
