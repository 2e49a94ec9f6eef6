/*
 * Fetches an anonymous access token with the current endpoint's client id and secret, blocking the
 * calling thread until the repository's Single finishes. Any failure, including endpoint lookup,
 * is logged and returned as null.
 */
package com.zendemex.auth

import com.zendemex.auth.api.domain.model.Authentication
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.endpoint.CurrentEndpointHelper
import dagger.Lazy
import timber.log.Timber

internal class AnonymousTokenRefresher(
    private val currentEndpointHelper: CurrentEndpointHelper,
    private val accessTokenRepository: Lazy<AccessTokenRepository>
) {
    fun refresh(): Authentication? {
        return runCatching {
            val endpoint = currentEndpointHelper.currentSelectedEndpoint
            // The Lazy defers building the repository until the first refresh.
            accessTokenRepository.get().getAnonymousAccessToken(
                clientId = endpoint.clientId,
                clientSecret = endpoint.clientSecret
            ).blockingGet()
        }.onFailure { Timber.e(it) }.getOrNull()
    }
}
