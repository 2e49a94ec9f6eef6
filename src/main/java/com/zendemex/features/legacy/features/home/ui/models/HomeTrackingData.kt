package com.zendemex.features.legacy.features.home.ui.models

/**
 * The delivery whose tracking sheet the home opens.
 */
data class HomeTrackingData(
    val deliveryDateId: String,
    val subscriptionId: String,
)
