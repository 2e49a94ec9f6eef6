package com.zendemex.auth.model.raw

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of a passwordless start: where to send the link, the device's public id, and the app page
 * the link should open after signing in (null for the default).
 */
@Serializable
data class LoginWithMagicLinkRequestRaw(
    val email: String,
    @SerializedName("public_id")
    @SerialName("public_id")
    val publicId: String,
    @SerializedName("redirect_url")
    @SerialName("redirect_url")
    val redirectUrl: String? = null,
)
