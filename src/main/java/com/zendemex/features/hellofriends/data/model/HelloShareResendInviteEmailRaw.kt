/*
 * Serializable payload whose properties are written under the snake_case JSON keys given by
 * SerialName; only customerId may be null.
 */
package com.zendemex.features.hellofriends.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire keys differ from property names (email is sent as referee_email), so renaming properties
 * keeps the JSON unchanged.
 */
@Serializable
data class HelloShareResendInviteEmailRaw(
    @SerialName("referee_email")
    val email: String,
    @SerialName("customer_full_name")
    val customerFullName: String,
    @SerialName("customer_id")
    val customerId: Int?,
    @SerialName("locale")
    val locale: String,
    @SerialName("shared_platform")
    val platform: String
)
