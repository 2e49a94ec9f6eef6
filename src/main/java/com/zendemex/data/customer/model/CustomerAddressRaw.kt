/*
 * An address as JSON, with every field optional and null when absent; the same camelCase names are
 * given to both kotlinx.serialization and Gson, so either library reads and writes the same keys.
 */
package com.zendemex.data.customer.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CustomerAddressRaw(
    @SerialName("firstName") @SerializedName("firstName")
    val firstName: String? = null,
    @SerialName("lastName") @SerializedName("lastName")
    val lastName: String? = null,
    @SerialName("address") @SerializedName("address")
    val address: String? = null,
    @SerialName("postcode") @SerializedName("postcode")
    val postcode: String? = null,
    @SerialName("city") @SerializedName("city")
    val city: String? = null,
    @SerialName("region") @SerializedName("region")
    val region: String? = null,
)
