package com.zendemex.features.legacy.ui.flows.main.deeplink.models

/**
 * The newsletter sign-up confirmation page at [url], under [title].
 */
data class EmailSubscriptionConfirmation(val url: String, val title: String) : DeepLinkActivityDestination()
