package com.zendemex.support.weburl

import android.net.Uri
import com.zendemex.country.api.CountryProvider
import com.zendemex.endpoint.CurrentEndpointHelper
import javax.inject.Inject

/**
 * Builds web page URLs on the host of the backend endpoint in use, for the current country's
 * locale: `<scheme>://<host>/<path>?locale=<locale>`.
 */
class UrlGenerator @Inject constructor(
    private val currentEndpointHelper: CurrentEndpointHelper,
    private val countryProvider: CountryProvider,
) {

    /**
     * The web URL of [path] (which may carry its own query) with the locale parameter. An empty
     * path gives the web root.
     */
    fun appendPathAndLocaleToBaseUrl(path: String): String =
        appendPathAndLocaleToBaseUrl(base = path, pathsAndParams = null)

    /**
     * The web URL of [base] followed by [pathsAndParams] (extra path and query, e.g.
     * "terms?section=2"), with the locale parameter.
     */
    fun appendPathAndLocaleToBaseUrl(base: String, pathsAndParams: String?): String {
        val endpoint = Uri.parse(currentEndpointHelper.currentSelectedEndpoint.endpointApiV2)
        val relative = Uri.parse(listOf(base, pathsAndParams.orEmpty()).joinToString("/") { it.trim('/') }.trim('/'))
        val builder = Uri.Builder()
            .scheme(endpoint.scheme)
            .encodedAuthority(endpoint.encodedAuthority)
        relative.pathSegments.forEach { builder.appendPath(it) }
        relative.queryParameterNames.forEach { name ->
            relative.getQueryParameters(name).forEach { value -> builder.appendQueryParameter(name, value) }
        }
        builder.appendQueryParameter(PARAM_LOCALE, countryProvider.getCountry().locale)
        return builder.build().toString()
    }

    private companion object {
        const val PARAM_LOCALE = "locale"
    }
}
