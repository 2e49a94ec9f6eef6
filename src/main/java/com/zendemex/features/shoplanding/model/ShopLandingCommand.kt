package com.zendemex.features.shoplanding.model

/**
 * The shop landing page's work: loading its content and its analytics.
 */
sealed class ShopLandingCommand {
    data object LoadInitialData : ShopLandingCommand()

    sealed class Analytics : ShopLandingCommand() {
        data object OnScreenOpened : Analytics()
        data class OnBannerClicked(val title: String) : Analytics()
        data object OnPlanButtonClicked : Analytics()
    }
}
