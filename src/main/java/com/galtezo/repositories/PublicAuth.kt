/*
 * Carries an access token payload decoded from JSON by kotlinx.serialization.
 */
package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the snake_case JSON keys; scope alone may be absent and then stays null.
 */
@Serializable
data class PublicAuth (
    @SerialName(value = "access_token")
    val accessToken: String,

    @SerialName(value = "expires_in")
    val expiresIn: Double,

    @SerialName(value = "issued_at")
    val issuedAt: Double,

    val scope: String? = null,

    @SerialName(value = "token_type")
    val tokenType: String)
