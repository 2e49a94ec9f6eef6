package com.zendemex.auth.model.raw

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The signed-in customer's identity as the magic-link finish answer carries it.
 */
@Serializable
data class UserDataRaw(
    val email: String = "",
    @SerializedName("public_id")
    @SerialName("public_id")
    val publicId: String? = null,
)
