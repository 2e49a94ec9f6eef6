/*
 * Decides before each request whether the client token should be refreshed, and in every case
 * forwards the original request unchanged. Unauthenticated sessions and paths matching an
 * authentication-free entry pass straight through. Otherwise a refresh is attempted only when an
 * authentication exists, is a client one and the expiring-soon strategy reports it needs refresh.
 * Refreshes run under a mutex shared by all instances and block the calling thread. A companion
 * flag, set on RefreshClientTokenFailedException, suppresses later attempts until an
 * unauthenticated session is seen again.
 */
package com.zendemex.auth.interceptor

import com.zendemex.auth.NetworkConstants
import com.zendemex.auth.TokenRefreshStrategy
import com.zendemex.auth.api.AccessTokenRefresher
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.auth.exception.AuthUnavailableException
import com.zendemex.auth.exception.RefreshClientTokenFailedException
import dagger.Lazy
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * Interceptor to check if token is valid. If not, it tries to refresh the token.
 */
class RefreshTokenInterceptor constructor(
    private val accessTokenRepository: Lazy<AccessTokenRepository>,
    private val userSessionState: Lazy<UserSessionState>,
    private val accessTokenRefresher: AccessTokenRefresher,
    private val expiringSoonRefreshStrategy: TokenRefreshStrategy,
    ) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!userSessionState.get().isAuthenticated()) {
            // Seeing an unauthenticated session resets the shared flag, which is how a
            // failed-refresh lockout ends along with its session.
            refreshDisabled = false
            return chain.proceed(chain.request())
        }

        val currentEndpoint = chain.request().url.encodedPath.also { logInfo("Current endpoint is: $it") }

        val authenticationFreeEndpoints = NetworkConstants.AUTHENTICATION_FREE_ENDPOINTS

        for (freeEndpoint in authenticationFreeEndpoints) {
            // Substring match on the encoded path; matched requests skip every token check.
            if (currentEndpoint.contains(freeEndpoint)) {
                logInfo("Endpoint $currentEndpoint is whitelisted, skipping refresh token logic.")
                return chain.proceed(chain.request())
            }
        }

        logInfo("Endpoint $currentEndpoint is not whitelisted, checking for token refresh...")

        // The origin only labels the refresh call: paths containing the events segment report
        // their own origin, and every other path reports the interceptor's.
        val refreshOrigin = when {
            currentEndpoint.contains(MCI_EVENTS) -> MCI_EVENTS_REFRESH_TOKEN_ORIGIN
            else -> REFRESH_TOKEN_INTERCEPTOR
        }

        val authentication = accessTokenRepository.get().getAuthentication()
        // The first three branches only log and fall through to the final proceed, so the request
        // goes out whatever the token state.
        when {
            authentication == null -> {
                Timber.tag("RefreshTokenInterceptor").e(AuthUnavailableException("No Authentication available, aborting token refresh"))
            }
            !authentication.isClient -> {
                logInfo("Current authentication is not a client, aborting token refresh")
            }
            !expiringSoonRefreshStrategy.needsRefresh(authentication) -> {
                logInfo("Current authentication is not expiring soon, aborting token refresh")
            }
            else -> {
                // runBlocking holds the calling thread until the refresh finishes. The companion
                // mutex lets only one refresh run at a time across all instances, and callers
                // queued behind it each run refreshTokenIfNeeded in turn afterwards.
                runBlocking {
                    mutex.withLock {
                        refreshTokenIfNeeded(refreshOrigin)
                    }
                }
                return chain.proceed(chain.request())
            }
        }
        return chain.proceed(chain.request())
    }

    private suspend fun refreshTokenIfNeeded(origin: String) {
        // The flag is shared by every instance and is cleared once no session is authenticated, so one
        // RefreshClientTokenFailedException stops refreshes for the rest of that session.
        if (refreshDisabled) {
            Timber.tag("RefreshTokenInterceptor")
                .w("Token refresh is disabled for this session, skipping refresh attempt.")
            return
        }

        try {
            // Because this runs under the mutex, callers waiting behind a failed refresh find the
            // flag already set and return at the check above.
            accessTokenRefresher.refreshToken(true, origin = origin, shouldBlockUntilRefreshed = true)
        } catch (e: RefreshClientTokenFailedException) {
            refreshDisabled = true // Disable further refresh attempts
            Timber.tag("RefreshTokenInterceptor").e(e, "Refresh token failed: ${e.message} Disabling further refresh attempts for this session.")
        } catch (e: Exception) {
            // Any other exception is only logged and leaves the flag unchanged, so the next
            // qualifying request tries again.
            Timber.tag("RefreshTokenInterceptor").e("Error during token refresh: ${e.message}")
        }
    }

    private fun logInfo(log: String) {
        Timber.tag("RefreshTokenInterceptor").i(log)
    }

    companion object {
        private const val MCI_EVENTS = "mci/events"
        private const val REFRESH_TOKEN_INTERCEPTOR = "refresh_token_interceptor"
        private const val MCI_EVENTS_REFRESH_TOKEN_ORIGIN = "mci_events"
        /**
         * Volatile because intercept writes it outside the mutex, while refreshTokenIfNeeded reads
         * and writes it under the lock.
         */
        @Volatile
        private var refreshDisabled = false
        private val mutex = Mutex()
    }
}
