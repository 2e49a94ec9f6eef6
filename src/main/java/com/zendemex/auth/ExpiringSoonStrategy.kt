package com.zendemex.auth

import com.zendemex.auth.api.domain.model.Authentication
import com.zendemex.storage.cache.SystemClockWrapper
import javax.inject.Inject

/**
 * Refresh a little before the expiry: when less than a quarter of the token's lifetime, capped at
 * five minutes, is left (or it has already expired).
 */
class ExpiringSoonStrategy @Inject constructor(
    private val systemClockWrapper: SystemClockWrapper
) : TokenRefreshStrategy {
    override fun needsRefresh(authentication: Authentication): Boolean {
        val lifetime = authentication.expirationTime - authentication.creationTime
        val margin = minOf(MAX_MARGIN_MILLIS, lifetime / 4)
        return systemClockWrapper.currentTime >= authentication.expirationTime - margin
    }

    private companion object {
        private const val MAX_MARGIN_MILLIS = 5 * 60 * 1000L
    }
}
