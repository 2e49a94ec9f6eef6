package com.galtezo.repositories

import kotlinx.serialization.Serializable

/**
 * Contents of the "auth" repository: the current authentication, null when signed out.
 */
@Serializable
data class AuthRepositorySchema(
    val auth: Auth? = null,
)
