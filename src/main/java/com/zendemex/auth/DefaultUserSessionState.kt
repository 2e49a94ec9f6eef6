package com.zendemex.auth

import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import dagger.Lazy

/**
 * A customer is signed in while a client (not anonymous) authentication is stored.
 */
class DefaultUserSessionState(
    private val accessTokenRepository: Lazy<AccessTokenRepository>
) : UserSessionState {
    override fun isAuthenticated(): Boolean = accessTokenRepository.get().isCustomerAccessTokenValid()
}
