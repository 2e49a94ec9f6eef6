/*
 * An OkHttp interceptor that stamps every request with the Apollo client-name and client-version
 * headers, so the gateway can tell app brand and version apart.
 */
package com.zendemex.graphql.network.interceptor

import com.zendemex.buildconfig.BuildConfigProvider
import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Inject

/**
 * Tells the GraphQL gateway which app sends the request: client name and version headers.
 */
class ClientVersionInterceptor @Inject constructor(
    private val buildConfigProvider: BuildConfigProvider
) : Interceptor {
    /**
     * header() replaces an existing value of the same name rather than adding a second one. A
     * brand of foo gives the client name foo-android.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header(CLIENT_NAME_HEADER, "${buildConfigProvider.brand}-android")
                .header(CLIENT_VERSION_HEADER, buildConfigProvider.versionName)
                .build()
        )

    private companion object {
        private const val CLIENT_NAME_HEADER = "apollographql-client-name"
        private const val CLIENT_VERSION_HEADER = "apollographql-client-version"
    }
}
