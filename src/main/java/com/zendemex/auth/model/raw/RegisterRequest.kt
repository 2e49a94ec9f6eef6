package com.zendemex.auth.model.raw

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of an account registration.
 */
@Serializable
data class RegisterRequest(
    @SerializedName("business_division")
    @SerialName("business_division")
    val businessDivision: BusinessDivision,
    val email: String,
    val password: String,
    @SerializedName("initial_passwordless_status")
    @SerialName("initial_passwordless_status")
    val initialPasswordlessStatus: Boolean,
)
