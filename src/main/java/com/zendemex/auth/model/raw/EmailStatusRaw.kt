package com.zendemex.auth.model.raw

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Whether an account exists for an email.
 */
@Serializable
data class EmailStatusRaw(
    @SerializedName("is_registered")
    @SerialName("is_registered")
    val isRegistered: Boolean = false,
)
