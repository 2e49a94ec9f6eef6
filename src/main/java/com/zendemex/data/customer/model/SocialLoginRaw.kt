/*
 * The social-login block of a customer; a missing field decodes as no password and no linked
 * account ids.
 */
package com.zendemex.data.customer.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SocialLoginRaw(
    @SerialName("hasCustomerPassword") @SerializedName("hasCustomerPassword")
    val hasCustomerPassword: Boolean = false,
    @SerialName("associatedAccounts") @SerializedName("associatedAccounts")
    val associatedAccounts: List<String> = emptyList(),
)
