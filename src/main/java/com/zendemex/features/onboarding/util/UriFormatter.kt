package com.zendemex.features.onboarding.util

import android.net.Uri

/**
 * Reads and builds the query part of promo deep links, e.g. "zendemex://plans?c=WELCOME50".
 */
class UriFormatter {

    /**
     * The whole query of [url] ("c=WELCOME50"), or null when it has none or cannot be parsed.
     */
    fun getQueryParam(url: String): String? =
        runCatching { Uri.parse(url).encodedQuery }.getOrNull()?.takeIf { it.isNotBlank() }

    /**
     * The value of the first query parameter of [deepLink] ("WELCOME50"), or null when the link
     * has no query parameter.
     */
    fun getQueryParamFromDeeplink(deepLink: String): String? =
        runCatching {
            val uri = Uri.parse(deepLink)
            uri.queryParameterNames.firstOrNull()?.let { uri.getQueryParameter(it) }
        }.getOrNull()?.takeIf { it.isNotBlank() }

    /**
     * A query string of one parameter, [key]=[value], with the value encoded ("c=WELCOME50").
     */
    fun appendParam(key: String, value: String): String =
        Uri.Builder().appendQueryParameter(key, value).build().encodedQuery.orEmpty()
}
