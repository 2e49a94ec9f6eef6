/*
 * Serializable app configuration where the JSON key "baseUrl" fills baseURL, and hfPublicID may be
 * absent, which leaves it null.
 */
package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppConfigRepositorySchema(
    val artificialDelay: Boolean,
    @SerialName("baseUrl") val baseURL: String,
    val brand: Brand,
    val country: SystemCountry,
    val hfPublicID: String? = null,
    val locale: Locale,
)
