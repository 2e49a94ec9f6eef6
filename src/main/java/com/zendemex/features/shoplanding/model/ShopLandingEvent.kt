package com.zendemex.features.shoplanding.model

/**
 * What happens on the shop landing page: user actions ([Ui]) and loaded data ([Internal]).
 */
sealed class ShopLandingEvent {
    sealed class Ui : ShopLandingEvent() {
        data object Init : Ui()
        data object OnScreenOpened : Ui()
        data class OnBannerClicked(val title: String) : Ui()
        data object OnPlanButtonClicked : Ui()
    }

    sealed class Internal : ShopLandingEvent() {
        data class InitialDataLoaded(val model: ShopLandingUiModel) : Internal()
    }
}
