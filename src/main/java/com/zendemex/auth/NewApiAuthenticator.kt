package com.zendemex.auth

import com.zendemex.auth.api.AccessTokenRefresher
import com.zendemex.auth.api.domain.model.Authentication
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import dagger.Lazy
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import timber.log.Timber

/**
 * New [okhttp3.Authenticator] that handles token refresh for network requests.
 * It ensures that requests are authenticated and retries with a refreshed token if a 401 Unauthorized response is received.
 */
internal class NewApiAuthenticator(
    private val accessTokenRepository: Lazy<AccessTokenRepository>,
    private val baseAuthProvider: BaseAuthProvider,
    private val accessTokenRefresher: AccessTokenRefresher,
    private val anonymousTokenRefresher: AnonymousTokenRefresher,
    private val authForceLogout: AuthForceLogout,
    private val expiredStrategy: TokenRefreshStrategy,
) : Authenticator {

    /**
     * OkHttp calls this after a 401. Returning null gives up and delivers the 401; returning a
     * request retries with it.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        // A request without an Authorization header, or one signed with the base credentials
        // (case-insensitive), has no bearer token to refresh.
        if (isSignedWithBasicAuthentication(response)) return null

        val authentication = accessTokenRepository.get().getAuthentication()
        return when {
            // A 401 with no stored authentication, or with a token the expired strategy still
            // accepts, is not retried.
            authentication != null && expiredStrategy.needsRefresh(authentication) ->
                when {
                    authentication.isClient -> {
                        logInfo("Token belongs to a fully authenticated user, preparing to refresh it")
                        updateRequestWithRefreshedToken(response)
                    }
                    else -> {
                        logInfo("Token belongs to an anonymous user, preparing to fetch a new anonymous token")
                        updateRequestWithNewAnonymousToken(response)
                    }
                }

            else -> null
        }
    }

    private fun isSignedWithBasicAuthentication(response: Response) =
        response.request.headers["Authorization"].let {
            it == null || it.equals(baseAuthProvider.get(), ignoreCase = true)
        }

    /**
     * Refreshes the token and updates the request with the new token.
     * @param response The response that contains the expired token.
     * @return The updated request with the refreshed token or null if a new token could not be fetched.
     */
    private fun updateRequestWithRefreshedToken(response: Response): Request? =
        runBlocking {
            // Blocks the OkHttp thread until the refresh finishes, including any wait on the
            // refresher's lock.
            accessTokenRefresher.refreshToken(origin = "new_api_authenticator")
        }.let { authentication ->
            val oldToken = response.request.header("Authorization")
            // Built before the null check, but only compared once authentication is known to be
            // non-null.
            val newToken = "Bearer ${authentication?.accessToken}"
            when {
                authentication == null -> {
                    logInfo("Authentication returned by refresh is null")
                    runBlocking { authForceLogout.logout() }
                    null
                }
                // If another request already refreshed, the token differs from this request's
                // header and the request is retried. An identical token would only fail again, so
                // the user is logged out instead.
                oldToken == newToken -> {
                    logInfo("Authentication returned by refresh is the same as the one in the request")
                    runBlocking { authForceLogout.logout() }
                    null
                }
                else -> {
                    logInfo("Token successfully refreshed, preparing to replace expired token with new token")
                    response.request.sign(accessToken = authentication.accessToken)
                }
            }
        }

    /**
     * Fetches a new anonymous token and updates the request with it.
     * @param response The response that contains the expired anonymous token.
     * @return The updated request with the new anonymous token or null if a new token could not be fetched.
     */
    private fun updateRequestWithNewAnonymousToken(response: Response): Request? {
        // Runs synchronously on the OkHttp thread. A null result logs the user out and no retry is
        // made.
        return anonymousTokenRefresher.refresh().let { authentication: Authentication? ->
            when {
                authentication == null -> {
                    logInfo("Authentication returned by anonymous token refresher is null")
                    runBlocking { authForceLogout.logout() }
                    null
                }
                else -> {
                    logInfo("Anonymous token successfully refreshed, preparing to replace expired token with new anonymous token")
                    response.request.sign(accessToken = authentication.accessToken)
                }
            }
        }
    }

    private fun logInfo(log: String) {
        Timber.tag("NewApiAuthenticator").i(log)
    }

    /**
     * Removing first keeps exactly one Authorization header; addHeader alone would append a second
     * one next to the expired token.
     */
    fun okhttp3.Request.sign(accessToken: String): Request =
        this.newBuilder()
            .removeHeader("Authorization")
            .addHeader(
                "Authorization",
                "Bearer $accessToken"
            )
            .build()
}
