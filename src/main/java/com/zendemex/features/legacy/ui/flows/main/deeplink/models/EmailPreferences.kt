package com.zendemex.features.legacy.ui.flows.main.deeplink.models

/**
 * The communication preferences page at [url], under [title].
 */
data class EmailPreferences(val url: String, val title: String) : DeepLinkActivityDestination()
