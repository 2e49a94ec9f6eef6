/*
 * Pairs each cross-selling banner interaction with its reported action and event name.
 */
package com.zendemex.homedeliveries.api.ui.event

enum class CrossSellingBannerAction(val action: String, val eventName: String) {
    DISPLAY("Display", "Xsell_AppRedirectBannerDisplay"),
    CLICK("Click", "Xsell_AppRedirectBannerClick")
}
