package com.galtezo.repositories

import kotlinx.serialization.Serializable

/**
 * The customer data carried in a user access token; only id is always present.
 */
@Serializable
data class CustomerDecodedToken(
    val id: String,
    val email: String? = null,
    val username: String? = null,
    val country: String? = null,
)
