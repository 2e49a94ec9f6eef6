package com.zendemex.features.loyaltychallenge.ui.hub.model

/** Where an activated reward is used: the desserts, or a week's specialties or free smoothies. */
sealed interface MarketNavigation {
    data object NavigateToDesserts : MarketNavigation
    data class NavigateToSpecialties(val weekId: String) : MarketNavigation
    data class NavigateToFreeSmoothies(val weekId: String) : MarketNavigation
    data object DoNothing : MarketNavigation
}
