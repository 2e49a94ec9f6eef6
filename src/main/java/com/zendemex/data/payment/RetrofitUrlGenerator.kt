package com.zendemex.data.payment

import com.zendemex.endpoint.CurrentEndpointHelper

/**
 * Resolves a path the payments service hands back (e.g. where 3DS details are posted) against the
 * app's current API base URL; a full URL is returned as it is.
 */
class RetrofitUrlGenerator(private val currentEndpointHelper: CurrentEndpointHelper) {

    fun getBaseUrlWithPathAppended(path: String): String {
        if (path.startsWith("http://") || path.startsWith("https://")) return path
        val base = currentEndpointHelper.currentSelectedEndpoint.endpointApiV2
        return base.trimEnd('/') + "/" + path.trimStart('/')
    }
}
