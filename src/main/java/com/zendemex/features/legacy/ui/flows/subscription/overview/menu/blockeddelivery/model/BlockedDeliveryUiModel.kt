package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.blockeddelivery.model

/**
 * What the blocked-delivery page shows; an empty [url] hides its button.
 */
data class BlockedDeliveryUiModel(
    val title: String,
    val description: String,
    val ctaText: String,
    val url: String,
)
