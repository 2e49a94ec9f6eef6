package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One CRM inbox message as the React Native inbox shows it.
 */
@Serializable
data class SalesforceInboxMessage(
    val id: String,
    val title: String? = null,
    val alert: String,
    val url: String? = null,
    @SerialName("sendDate") val sendDate: String? = null,
    val read: Boolean,
)
