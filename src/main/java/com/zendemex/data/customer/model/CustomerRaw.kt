package com.zendemex.data.customer.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The customer as the backend sends it (api/customers/me, and inside each subscription, where only
 * id and locale are filled).
 */
@Serializable
data class CustomerRaw(
    @SerialName("id") @SerializedName("id")
    val id: String,
    @SerialName("uuid") @SerializedName("uuid")
    val uuid: String? = null,
    @SerialName("email") @SerializedName("email")
    val email: String? = null,
    @SerialName("firstName") @SerializedName("firstName")
    val firstName: String? = null,
    @SerialName("lastName") @SerializedName("lastName")
    val lastName: String? = null,
    @SerialName("locale") @SerializedName("locale")
    val locale: String? = null,
    @SerialName("boxesReceived") @SerializedName("boxesReceived")
    val boxesReceived: Int = 0,
    @SerialName("socialLogin") @SerializedName("socialLogin")
    val socialLogin: SocialLoginRaw? = null,
    @SerialName("activeSubscriptionId") @SerializedName("activeSubscriptionId")
    val activeSubscriptionId: String? = null,
    @SerialName("isBlocked") @SerializedName("isBlocked")
    val isBlocked: Boolean = false,
)
