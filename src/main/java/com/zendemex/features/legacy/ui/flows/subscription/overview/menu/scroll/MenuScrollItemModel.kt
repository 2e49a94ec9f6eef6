package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.scroll

/**
 * A menu list item that counts for scroll tracking: a meal or an add-on.
 */
interface MenuScrollItemModel {
    val id: String
    val isAddon: Boolean
}
