package com.zendemex.data.customer.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A social account linked to the customer.
 */
@Serializable
data class AssociatedAccountRaw(
    @SerialName("social_provider_id") @SerializedName("social_provider_id")
    val socialProviderId: String = "",
)
