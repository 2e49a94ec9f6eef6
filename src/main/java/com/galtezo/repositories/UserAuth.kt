/*
 * Holds a token response decoded with kotlinx.serialization, mapping snake_case JSON keys onto
 * Kotlin properties and nesting the user data as a CustomerDecodedToken.
 */
package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only scope has a default, so decoding fails if any other key is absent.
 */
@Serializable
data class UserAuth(
        @SerialName("access_token") val accessToken: String,
        @SerialName("expires_in") val expiresIn: Double,
        @SerialName("issued_at") val issuedAt: Double,
        @SerialName("refresh_expires_in") val refreshExpiresIn: Double,
        @SerialName("refresh_token") val refreshToken: String,
        val scope: String? = null,
        @SerialName("token_type") val tokenType: String,
        @SerialName("user_data") val userData: CustomerDecodedToken
)
