package com.zendemex.auth.api

import com.zendemex.auth.api.domain.model.Authentication

/**
 * Refreshes the signed-in customer's token when it needs it.
 */
interface AccessTokenRefresher {
    /**
     * Returns the current (possibly refreshed) client authentication, or null when there is none
     * or the refresh failed. [useExpiringSoonStrategy] refreshes ahead of the expiry,
     * [forceRefresh] refreshes regardless, [origin] names the caller for the backend's logs, and
     * [shouldBlockUntilRefreshed] makes a failed refresh throw instead of returning null.
     */
    suspend fun refreshToken(
        useExpiringSoonStrategy: Boolean = false,
        forceRefresh: Boolean = false,
        origin: String? = null,
        shouldBlockUntilRefreshed: Boolean = false,
    ): Authentication?
}
