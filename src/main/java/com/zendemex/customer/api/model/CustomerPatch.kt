package com.zendemex.customer.api.model

/**
 * Changes to the customer's profile; null fields stay as they are.
 */
data class CustomerPatch(
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val locale: String? = null,
)
