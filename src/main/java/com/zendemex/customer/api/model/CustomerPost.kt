package com.zendemex.customer.api.model

/**
 * A new customer's profile.
 */
data class CustomerPost(
    val email: String,
    val password: String,
    val firstName: String,
    val lastName: String,
    val locale: String,
)
