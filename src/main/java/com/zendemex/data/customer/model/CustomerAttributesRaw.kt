/*
 * Response holding the public id and uuid; a missing field decodes as empty.
 */
package com.zendemex.data.customer.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CustomerAttributesRaw(
    @SerialName("public_id")
    val publicId: String = "",
    val uuid: String = "",
)
