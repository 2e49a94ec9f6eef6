package com.zendemex.features.mymenu.deliveries.ui.model

/**
 * The texts of the past deliveries redirect tab: its title and the call to action that leaves for past deliveries.
 */
internal data class PastDeliveriesRedirectTabUiModel(
    val title: String,
    val callToAction: String,
)
