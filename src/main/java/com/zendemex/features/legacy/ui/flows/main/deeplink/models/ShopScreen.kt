package com.zendemex.features.legacy.ui.flows.main.deeplink.models

/**
 * The shop landing screen.
 */
data object ShopScreen : DeepLinkActivityDestination()
