/*
 * Request body for a free-box resend, serialized as a single email key.
 */
package com.zendemex.features.hellofriends.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FreebieResendInviteEmailRaw(
    @SerialName("email") val email: String,
)
