package com.zendemex.features.pastdeliveries.ui.model

/** The past deliveries tab of my menu: nothing yet, or its title and the button that opens them. */
sealed class PastDeliveriesRedirectUiModel {
    data object None : PastDeliveriesRedirectUiModel()
    data class Content(val title: String, val callToAction: String) : PastDeliveriesRedirectUiModel()
}
