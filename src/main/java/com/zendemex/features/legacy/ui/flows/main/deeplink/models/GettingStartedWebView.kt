package com.zendemex.features.legacy.ui.flows.main.deeplink.models

/**
 * The getting started page at [url], under [title].
 */
data class GettingStartedWebView(val url: String, val title: String) : DeepLinkActivityDestination()
