package com.zendemex.auth.model.raw

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Error body of a refused social sign-up.
 */
@Serializable
data class SocialAuthErrorBodyRaw(
    @SerialName("error_code")
    val errorCode: String? = null,
    val message: String? = null,
)
