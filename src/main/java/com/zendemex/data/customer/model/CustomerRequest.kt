package com.zendemex.data.customer.model

import kotlinx.serialization.Serializable

/**
 * Profile fields sent to the backend; null fields are left out.
 */
@Serializable
data class CustomerRequest(
    val email: String? = null,
    val password: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val locale: String? = null,
)
