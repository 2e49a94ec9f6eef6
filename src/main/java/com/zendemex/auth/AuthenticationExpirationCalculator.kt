package com.zendemex.auth

import com.zendemex.auth.model.raw.AuthenticationRaw
import javax.inject.Inject

/**
 * Works out when a token expires: [AuthenticationRaw.expiresIn] seconds after it was received.
 */
class AuthenticationExpirationCalculator @Inject constructor() {

    /**
     * Epoch milliseconds of the expiry; a token without expiresIn counts as expired at creation.
     */
    fun getAbsoluteExpirationTime(authenticationRaw: AuthenticationRaw): Long =
        authenticationRaw.creationTime + (authenticationRaw.expiresIn ?: 0L) * MILLIS_PER_SECOND

    /**
     * Milliseconds left until the expiry, negative once it has passed.
     */
    fun getRemainingTimeToExpiration(authenticationRaw: AuthenticationRaw): Long =
        getAbsoluteExpirationTime(authenticationRaw) - System.currentTimeMillis()

    private companion object {
        private const val MILLIS_PER_SECOND = 1000L
    }
}
