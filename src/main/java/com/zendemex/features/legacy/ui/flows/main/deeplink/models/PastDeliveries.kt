package com.zendemex.features.legacy.ui.flows.main.deeplink.models

/**
 * Past deliveries.
 */
data object PastDeliveries : DeepLinkActivityDestination()
