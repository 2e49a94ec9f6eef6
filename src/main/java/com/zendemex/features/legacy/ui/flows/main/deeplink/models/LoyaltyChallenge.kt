package com.zendemex.features.legacy.ui.flows.main.deeplink.models

/**
 * The loyalty challenge hub.
 */
data object LoyaltyChallenge : DeepLinkActivityDestination()
