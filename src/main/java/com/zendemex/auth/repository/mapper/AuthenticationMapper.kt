/*
 * Converts a raw authentication record into the domain Authentication, replacing null token fields
 * with empty strings and adding an absolute expiration time that the injected calculator derives
 * from the same raw record.
 */
package com.zendemex.auth.repository.mapper

import com.zendemex.auth.AuthenticationExpirationCalculator
import com.zendemex.auth.api.domain.model.Authentication
import com.zendemex.auth.model.raw.AuthenticationRaw

class AuthenticationMapper(
    private val authenticationExpirationCalculator: AuthenticationExpirationCalculator
) {

    fun getAuthentication(authenticationRaw: AuthenticationRaw): Authentication {
        val absoluteExpirationTime =
            authenticationExpirationCalculator.getAbsoluteExpirationTime(
                authenticationRaw
            )
        // Null accessToken, refreshToken and tokenType become empty strings, while isClient,
        // expiresIn and creationTime are passed as they are.
        return Authentication(
            authenticationRaw.accessToken ?: "",
            authenticationRaw.refreshToken ?: "",
            authenticationRaw.isClient,
            authenticationRaw.tokenType ?: "",
            authenticationRaw.expiresIn,
            authenticationRaw.creationTime,
            absoluteExpirationTime
        )
    }

}
