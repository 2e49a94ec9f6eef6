package com.zendemex.features.legacy.ui.flows.main.deeplink.models

/**
 * The help center page at [url], under [title].
 */
data class HelpCenterFaq(val url: String, val title: String) : DeepLinkActivityDestination()
