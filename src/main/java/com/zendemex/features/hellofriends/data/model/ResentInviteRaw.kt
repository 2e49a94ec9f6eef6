package com.zendemex.features.hellofriends.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The invite the backend sent again.
 */
@Serializable
data class ResentInviteRaw(
    @SerialName("id") val id: String,
)
