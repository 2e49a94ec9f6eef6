package com.zendemex.auth.model.raw

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The social provider's own user id and access token.
 */
@Serializable
data class SocialAuthDataRaw(
    @SerializedName("user_id")
    @SerialName("user_id")
    val userId: String,
    @SerializedName("access_token")
    @SerialName("access_token")
    val accessToken: String,
)
