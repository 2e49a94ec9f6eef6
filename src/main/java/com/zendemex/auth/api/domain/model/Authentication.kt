/*
 * Holds one token grant: access and refresh tokens, client flag, token type, optional lifetime,
 * creation and expiration times.
 */
package com.zendemex.auth.api.domain.model

data class Authentication(
    val accessToken: String,
    val refreshToken: String,
    val isClient: Boolean,
    val tokenType: String,
    val expiresIn: Long?,
    val creationTime: Long,
    val expirationTime: Long
) {

    companion object {
        private val EMPTY = Authentication("", "", false, "", null, 0, 0)
    }
}
