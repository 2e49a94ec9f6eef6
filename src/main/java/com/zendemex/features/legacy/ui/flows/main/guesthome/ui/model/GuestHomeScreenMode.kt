package com.zendemex.features.legacy.ui.flows.main.guesthome.ui.model

/**
 * What the guest home tab shows: the shop landing page, or (guest home revamp) the landing page with
 * the web plans page and the country picker.
 */
enum class GuestHomeScreenMode(val trackingName: String) {
    SHOP_LANDING("shop_landing"),
    LANDING_PAGE("landing_page"),
}
