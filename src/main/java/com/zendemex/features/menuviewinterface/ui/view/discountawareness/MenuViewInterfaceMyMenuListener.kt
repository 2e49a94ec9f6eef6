package com.zendemex.features.menuviewinterface.ui.view.discountawareness

/**
 * What the menu view interface asks of the editable week it is shown in.
 */
interface MenuViewInterfaceMyMenuListener {
    /** Calls [action] with whether this week shows the market (add-ons) carousel. */
    fun onIsMarketCarouselEnabled(action: (Boolean) -> Unit)
}
