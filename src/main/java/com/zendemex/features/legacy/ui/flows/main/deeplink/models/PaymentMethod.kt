package com.zendemex.features.legacy.ui.flows.main.deeplink.models

/**
 * The payment method screen.
 */
data object PaymentMethod : DeepLinkActivityDestination()
