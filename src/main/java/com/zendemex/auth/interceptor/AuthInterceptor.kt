/*
 * Rewrites each outgoing request before it reaches the network. buildUrl may redirect the host in
 * non-production builds and appends country and locale query parameters. authorizeRequest then
 * copies the request onto that URL and adds a User-Agent header, plus a bearer Authorization
 * header unless the path matches an authentication-free entry. intercept runs these two steps in
 * order, sends the request and logs the status code with the final URL.
 */
package com.zendemex.auth.interceptor

import android.os.Build
import com.zendemex.auth.NetworkConstants
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.country.api.CountryProvider
import com.zendemex.endpoint.CurrentEndpointHelper
import dagger.Lazy
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

/**
 * OkHttp interceptor that adds the country and locale query parameters, the User-Agent header and,
 * for endpoints that are not authentication free, the Authorization header with the bearer token.
 * If no authentication is available, the request goes on without the Authorization header.
 */
class AuthInterceptor(
    private val accessTokenRepository: Lazy<AccessTokenRepository>,
    private val countryProvider: Lazy<CountryProvider>,
    private val currentEndpointHelper: CurrentEndpointHelper,
    private val buildConfigProvider: BuildConfigProvider,
) : Interceptor {
    /**
     * Computed once at construction, so the value stays fixed for this instance's lifetime. It has
     * the form brand/versionName (applicationId; build:versionCode; Android release; manufacturer;
     * model) followed by the client version constant.
     */
    private val userAgent = "${buildConfigProvider.userAgentBrand}/" +
        "${buildConfigProvider.versionName} " +
        "(${buildConfigProvider.applicationId}; " +
        "build:${buildConfigProvider.versionCode}; " +
        "Android ${Build.VERSION.RELEASE}; " +
        "${Build.MANUFACTURER}; " +
        "${Build.MODEL}) " +
        HTTP_CLIENT_VERSION

    override fun intercept(chain: Interceptor.Chain): Response {
        // The URL is rewritten first, so the authentication-free check in authorizeRequest and the
        // final log both see the rewritten path and query.
        val updatedUrl = buildUrl(chain.request().url)

        val authorizedRequest = authorizeRequest(chain, updatedUrl)

        val response = chain.proceed(authorizedRequest)

        logRequestAndResponse(updatedUrl, authorizedRequest.method, response)

        return response
    }

    private fun buildUrl(originalUrl: HttpUrl): HttpUrl {
        val builder = originalUrl.newBuilder()

        // This applies only outside production. If the selected endpoint parses as a URL with a
        // different host, its scheme, host and port replace the request's while the path and query
        // stay. An unparsable endpoint leaves the URL unchanged.
        if (!buildConfigProvider.isProductionBuild()) {
            val selectedEndpoint = currentEndpointHelper.currentSelectedEndpoint
            selectedEndpoint.endpointApiV2.toHttpUrlOrNull()?.let { apiEndpointUrl ->
                if (originalUrl.host != apiEndpointUrl.host) {
                    builder.scheme(apiEndpointUrl.scheme)
                        .host(apiEndpointUrl.host)
                        .port(apiEndpointUrl.port)
                }
            }
        }

        // Both values are appended after any query the request already carries. The country
        // provider is resolved through Lazy on first use.
        return builder
            .addQueryParameter(QUERY_PARAM_COUNTRY, countryProvider.get().country.code)
            .addQueryParameter(QUERY_PARAM_LOCALE, countryProvider.get().country.locale)
            .build()
    }

    private fun authorizeRequest(chain: Interceptor.Chain, url: HttpUrl): Request {
        val newRequestBuilder = chain.request()
            .newBuilder()
            .url(url)

        val authenticationFreeEndpoints = NetworkConstants.AUTHENTICATION_FREE_ENDPOINTS

        // Matching is a substring test on the encoded path, so any path containing an entry
        // counts. Such requests get only the User-Agent header and never read the token
        // repository.
        for (freeEndpoint in authenticationFreeEndpoints) {
            if (url.encodedPath.contains(freeEndpoint)) {
                logInfo("Skipping Authorization header for endpoint: ${url.encodedPath}")
                newRequestBuilder.addHeader("User-Agent", userAgent)
                return newRequestBuilder.build()
            }
        }

        // A null authentication is only logged; the request is still sent, just without an
        // Authorization header.
        accessTokenRepository.get().getAuthentication()?.let {
            newRequestBuilder.addHeader("Authorization", "Bearer ${it.accessToken}")
        } ?: logError("No authentication found for endpoint: ${url.encodedPath}")

        // addHeader appends rather than replaces, so a User-Agent set earlier in the request
        // remains alongside this one.
        newRequestBuilder.addHeader("User-Agent", userAgent)

        return newRequestBuilder.build()
    }

    private fun logRequestAndResponse(requestUrl: HttpUrl, requestMethod: String, response: Response) {
        // Logs the status code, the method and the rewritten URL, which includes the appended
        // country and locale parameters.
        logInfo("${response.code} $requestMethod $requestUrl")
    }

    private fun logInfo(log: String) = Timber.tag("AuthInterceptor").i(log)

    private fun logError(error: String) = Timber.tag("AuthInterceptor").e(error)

    private companion object {
        private const val QUERY_PARAM_COUNTRY = "country"
        private const val QUERY_PARAM_LOCALE = "locale"
        private const val HTTP_CLIENT_VERSION = "okhttp/4.11.0"
    }
}
