/*
 * Serializable username and password pair for kotlinx.serialization payloads.
 */
package com.galtezo.repositories

import kotlinx.serialization.Serializable

@Serializable
data class UpdateSignInEventData(
        val password: String,
        val username: String
)
