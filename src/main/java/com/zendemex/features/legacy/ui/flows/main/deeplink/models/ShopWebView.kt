package com.zendemex.features.legacy.ui.flows.main.deeplink.models

/**
 * A shop page at [url], shown under [title] with the extra style sheet [css].
 */
data class ShopWebView(val url: String, val title: String, val css: String) : DeepLinkActivityDestination()
