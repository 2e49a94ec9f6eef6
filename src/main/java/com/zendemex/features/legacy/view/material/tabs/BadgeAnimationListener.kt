package com.zendemex.features.legacy.view.material.tabs

/**
 * Told when a tab's badge starts its animation, with the week ([deliveryDateId]) of that tab.
 */
interface BadgeAnimationListener {
    fun onStarted(deliveryDateId: String)
}
