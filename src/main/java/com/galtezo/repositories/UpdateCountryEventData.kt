/*
 * Serializable payload pairing a SystemCountry with a Locale; both types must also be
 * serializable.
 */
package com.galtezo.repositories

import kotlinx.serialization.Serializable

@Serializable
data class UpdateCountryEventData(
    val country: SystemCountry,
    val locale: Locale
)
