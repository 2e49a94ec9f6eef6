package com.zendemex.auth

import com.zendemex.auth.model.raw.AuthenticationRaw
import javax.inject.Inject

/**
 * Checks that an authentication can serve a signed-in customer: both tokens present and a
 * positive lifetime.
 */
class AuthenticationValidator @Inject constructor() {

    fun isValidClient(authenticationRaw: AuthenticationRaw): Boolean =
        !authenticationRaw.accessToken.isNullOrBlank() &&
            !authenticationRaw.refreshToken.isNullOrBlank() &&
            (authenticationRaw.expiresIn ?: 0L) > 0L
}
