package com.zendemex.auth

import com.zendemex.auth.api.domain.model.Authentication

/**
 * Decides whether an authentication must be refreshed before use.
 */
interface TokenRefreshStrategy {
    fun needsRefresh(authentication: Authentication): Boolean
}
