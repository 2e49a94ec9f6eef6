package com.zendemex.features.loyaltyprogram.onboarding.ui.model

/** Whether a web page (terms, privacy policy) is to be opened, with its title's translation key. */
sealed interface WebPageNavigation {
    data object DoNothing : WebPageNavigation
    data class NavigateTo(val url: String, val titleKey: String) : WebPageNavigation
}
