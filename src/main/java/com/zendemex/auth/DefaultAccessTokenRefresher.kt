/*
 * Refreshes a client access token on demand and lets only one refresh run at a time by holding a
 * coroutine mutex. refreshToken first reads the cached Authentication without the lock. It then
 * reads it again under refreshMutex, because another caller may have refreshed it while this one
 * waited. isRefreshNeeded chooses between a forced refresh, the expiring-soon strategy and the
 * expired strategy. fetchAccessToken trades the stored refresh token for a new token through the
 * repository, using the base authorisation.
 */
package com.zendemex.auth

import com.zendemex.auth.api.AccessTokenRefresher
import com.zendemex.auth.api.domain.model.Authentication
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.auth.exception.AuthUnavailableException
import dagger.Lazy
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

internal class DefaultAccessTokenRefresher(
    private val accessTokenRepository: Lazy<AccessTokenRepository>,
    private val baseAuthProvider: BaseAuthProvider,
    private val expiredRefreshStrategy: TokenRefreshStrategy,
    private val expiringSoonRefreshStrategy: TokenRefreshStrategy,
) : AccessTokenRefresher {

    /**
     * Shared by every refreshToken call on this instance, so concurrent callers run their locked
     * sections one after another.
     */
    private val refreshMutex = Mutex()

    override suspend fun refreshToken(
        useExpiringSoonStrategy: Boolean,
        forceRefresh: Boolean,
        origin: String?,
        propagateErrors: Boolean,
    ): Authentication? {
        // Check without the lock first: skip if cached is an anonymous or still-valid client token.
        // Anonymous tokens never trigger a refresh here.
        val cached = accessTokenRepository.get().getAuthentication()
        if (cached != null && (!cached.isClient || !isRefreshNeeded(cached, useExpiringSoonStrategy, forceRefresh))) {
            if (!cached.isClient) {
                logInfo("Current authentication is not a client, aborting token refresh" )
                return null
            }
            logInfo("Current authentication is not expired, aborting token refresh" )
            return cached
        }

        // At this point cached is null (excluded by the guard above) or an expired client token.
        return refreshMutex.withLock {
            // A caller that waited on the lock may find the token already renewed by the previous
            // holder; it then returns that token from the isRefreshNeeded branch without a second
            // network call.
            val authentication = accessTokenRepository.get().getAuthentication()
            when {
                // Reached when no authentication is stored at all; this case is logged as an error
                // rather than info.
                authentication == null -> {
                    logError(AuthUnavailableException("No Authentication available after acquiring lock (origin=$origin)"))
                    null
                }
                !authentication.isClient -> {
                    logInfo("Current authentication is not a client, aborting token refresh")
                    null
                }
                !isRefreshNeeded(authentication, useExpiringSoonStrategy, forceRefresh) -> {
                    logInfo("Current authentication is not expired, aborting token refresh")
                    authentication
                }
                // A blank refresh token falls through to the else branch and returns null without
                // calling the repository.
                authentication.refreshToken.isNotBlank() -> {
                    logInfo("Current token is expired, initiating token refresh")
                    logInfo("Delta: ${authentication.expirationTime - System.currentTimeMillis()} Expiration: ${authentication.expirationTime} Current time: ${System.currentTimeMillis()} Created at: ${authentication.creationTime} Expires in: ${authentication.expiresIn} ")
                    try {
                        fetchAccessToken(authentication, origin).also {
                            logInfo("Token successfully refreshed")
                        }
                    } catch (e: Exception) {
                        Timber.tag("DefaultAccessTokenRefresher").e("Token refresh failed: ${e.message}")
                        // With propagateErrors false, any exception becomes a null result; with
                        // true, the caller gets the original exception. In both cases withLock
                        // releases the mutex.
                        if (propagateErrors) throw(e) else null
                    }
                }
                else -> {
                    logInfo("Current authentication has no refresh token, aborting token refresh")
                    null
                }
            }
        }
    }

    private fun isRefreshNeeded(
        authentication: Authentication,
        useExpiringSoonStrategy: Boolean,
        forceRefresh: Boolean
    ): Boolean = when {
        // forceRefresh takes priority over both strategies, so a forced call refreshes even a
        // fresh token without consulting either strategy.
        forceRefresh -> {
            logInfo("Forcing token refresh")
            true
        }

        useExpiringSoonStrategy -> {
            expiringSoonRefreshStrategy.needsRefresh(authentication)
        }

        else -> {
            expiredRefreshStrategy.needsRefresh(authentication)
        }
    }

    /**
     * A null origin is sent as an empty string, and the repository's result is returned directly
     * as the new Authentication.
     */
    private suspend fun fetchAccessToken(
        currentAuth: Authentication,
        origin: String?
    ) = accessTokenRepository.get().refreshClientAccessTokenAsync(
        authorisation = baseAuthProvider.get(),
        refreshToken = currentAuth.refreshToken,
        origin = origin.orEmpty()
    )

    private fun logInfo(log: String) {
        Timber.tag("DefaultAccessTokenRefresher").i(log)
    }

    private fun logError(exception: Exception) {
        Timber.tag("DefaultAccessTokenRefresher").e(exception)
    }
}
