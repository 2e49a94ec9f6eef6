package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The authentication the "auth" repository shares with JavaScript: a public (client) token or a
 * user token. JSON keys are snake_case; the refresh fields and user data are absent for public
 * tokens.
 */
@Serializable
data class Auth(
    @SerialName("access_token") val accessToken: String,
    @SerialName("expires_in") val expiresIn: Double,
    @SerialName("issued_at") val issuedAt: Double,
    val scope: String? = null,
    @SerialName("token_type") val tokenType: String,
    @SerialName("refresh_expires_in") val refreshExpiresIn: Double? = null,
    @SerialName("refresh_token") val refreshToken: String? = null,
    @SerialName("user_data") val userData: CustomerDecodedToken? = null,
)
