package com.zendemex.features.shoplanding.model

/**
 * The shop landing page: its [uiModel], whether its promo banner shows, and whether the banner's
 * link opens in the web browser or as a deep link.
 */
data class ShopLandingState(
    val uiModel: ShopLandingUiModel,
    val showPromoBanner: Boolean,
    val showWebView: Boolean,
    val isOpenDeeplink: Boolean,
) {
    companion object {
        val EMPTY = ShopLandingState(ShopLandingUiModel.EMPTY, showPromoBanner = false, showWebView = false, isOpenDeeplink = false)
    }
}
