package com.zendemex.features.legacy.ui.flows.main.deeplink.models

/**
 * A screen of its own (an activity or a route over the main screen) that a deep link opens; the
 * main screen's [com.zendemex.features.legacy.ui.flows.main.deeplink.providers.TransactionIntentProvider]
 * says how to open each one.
 */
sealed class DeepLinkActivityDestination
