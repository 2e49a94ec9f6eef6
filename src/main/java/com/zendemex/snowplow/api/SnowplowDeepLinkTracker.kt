package com.zendemex.snowplow.api

/**
 * Tracks the deep link that opened the app, with the page it came from when known.
 */
interface SnowplowDeepLinkTracker {
    fun trackDeepLink(url: String, referrer: String?)
}
