package com.zendemex.auth.model.raw

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body that links a social account to the signed-in customer.
 */
@Serializable
data class SocialAuthRequest(
    @SerializedName("social_provider_id")
    @SerialName("social_provider_id")
    val socialProviderId: String,
    @SerializedName("social_auth_data")
    @SerialName("social_auth_data")
    val socialAuthData: SocialAuthDataRaw,
)
