/*
 * Registration body: the new customer's fields nested under a customer key.
 */
package com.zendemex.data.customer.model

import kotlinx.serialization.Serializable

@Serializable
data class CustomerPostRequestDto(
    val customer: CustomerRequest,
)
