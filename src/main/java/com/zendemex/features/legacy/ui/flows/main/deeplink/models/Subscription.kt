package com.zendemex.features.legacy.ui.flows.main.deeplink.models

/**
 * The overview of subscription [subscriptionId].
 */
data class Subscription(val subscriptionId: String) : DeepLinkActivityDestination()
