/*
 * Picks the endpoint in use from a stored index or a stored custom URL, both kept in shared
 * preferences. Production builds ignore both and always use the default endpoint.
 */
package com.zendemex.endpoint

import com.zendemex.storage.SharedPrefsHelper

/**
 * [EndpointSelectionRepository] over the app's shared preferences. The list holds the default
 * endpoint and, outside production, the test endpoint; a custom base URL (the endpoint selection's
 * "Other") is stored under [SP_ALTERNATIVE_ENDPOINT] and wins over the index.
 */
class DefaultEndpointSelectionRepository(
    private val sharedPrefsHelper: SharedPrefsHelper,
    private val isNativeProductionBuild: Boolean,
    private val defaultEndpoint: Endpoint,
    private val defaultTestEndpoint: Endpoint,
) : EndpointSelectionRepository {

    override fun getEndpoints(): List<Endpoint> =
        if (isNativeProductionBuild) listOf(defaultEndpoint) else listOf(defaultEndpoint, defaultTestEndpoint)

    override fun getCurrentSelectedEndpoint(): Endpoint {
        if (isNativeProductionBuild) return defaultEndpoint
        val alternative = sharedPrefsHelper.getString(SP_ALTERNATIVE_ENDPOINT, "").orEmpty()
        // A custom URL keeps the test endpoint's name and client credentials and swaps only the
        // base URL. An empty stored string counts as no custom URL.
        if (alternative.isNotEmpty()) return defaultTestEndpoint.withEndpointApiV2(alternative)
        // A stored index outside the list falls back to the default endpoint. With nothing stored
        // the index is 0, which is also the default endpoint.
        return getEndpoints().getOrElse(storedIndex()) { defaultEndpoint }
    }

    override fun getCurrentEndpointIndex(): Int {
        if (isNativeProductionBuild) return 0
        val alternative = sharedPrefsHelper.getString(SP_ALTERNATIVE_ENDPOINT, "").orEmpty()
        // -1 marks the custom URL, matching getCurrentSelectedEndpoint, which prefers the custom
        // URL over the index.
        return if (alternative.isNotEmpty()) -1 else storedIndex()
    }

    override fun setCurrentEndpointByIndex(index: Int) {
        // An index outside the list throws IllegalArgumentException. The custom URL is removed
        // before the index is written so that the new index takes effect.
        require(index in getEndpoints().indices) { "No endpoint at index $index" }
        sharedPrefsHelper.remove(SP_ALTERNATIVE_ENDPOINT)
        sharedPrefsHelper.putInt(SP_ENDPOINT_INDEX, index)
    }

    override fun setAlternativeEndpoint(baseUrl: String) {
        sharedPrefsHelper.putString(SP_ALTERNATIVE_ENDPOINT, baseUrl, true)
    }

    override fun setEndpointSelected() {
        sharedPrefsHelper.putBoolean(SP_ENDPOINT_SELECTED, true)
    }

    private fun storedIndex(): Int = sharedPrefsHelper.getInt(SP_ENDPOINT_INDEX, 0)

    companion object {
        const val SP_ENDPOINT_INDEX = "SP_ENDPOINT_INDEX"
        const val SP_ALTERNATIVE_ENDPOINT = "SP_ALTERNATIVE_ENDPOINT"
        const val SP_ENDPOINT_SELECTED = "SP_ENDPOINT_SELECTED"
    }
}
