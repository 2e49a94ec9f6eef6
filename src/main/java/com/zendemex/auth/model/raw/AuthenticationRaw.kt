package com.zendemex.auth.model.raw

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Token answer of the auth endpoints (login, refresh, register, magic link, anonymous token), as
 * sent by the backend and as stored on disk. [creationTime] is when this copy was made on the
 * device, so that the expiry ([expiresIn] seconds later) can be worked out.
 */
@Serializable
data class AuthenticationRaw(
    @SerializedName("access_token")
    @SerialName("access_token")
    val accessToken: String? = null,
    @SerializedName("refresh_token")
    @SerialName("refresh_token")
    val refreshToken: String? = null,
    @SerializedName("token_type")
    @SerialName("token_type")
    val tokenType: String? = null,
    @SerializedName("expires_in")
    @SerialName("expires_in")
    val expiresIn: Long? = null,
    @SerializedName("creation_time")
    @SerialName("creation_time")
    val creationTime: Long = System.currentTimeMillis(),
    @SerializedName("is_client")
    @SerialName("is_client")
    val isClient: Boolean = false,
    @SerializedName("user_data")
    @SerialName("user_data")
    val userData: UserDataRaw? = null,
    @SerializedName("redirect_url")
    @SerialName("redirect_url")
    val redirectUrl: String? = null,
)
