/*
 * Reports that a refresh is due as soon as the clock reaches the expiration time, with no margin;
 * equal times count as expired.
 */
package com.zendemex.auth

import com.zendemex.auth.api.domain.model.Authentication
import com.zendemex.storage.cache.SystemClockWrapper
import javax.inject.Inject

/**
 * Refresh once the token's expiry has passed.
 */
class ExpiredStrategy @Inject constructor(
    private val systemClockWrapper: SystemClockWrapper
) : TokenRefreshStrategy {
    override fun needsRefresh(authentication: Authentication): Boolean =
        systemClockWrapper.currentTime >= authentication.expirationTime
}
