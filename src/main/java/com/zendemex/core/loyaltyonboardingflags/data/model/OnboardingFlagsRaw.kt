package com.zendemex.core.loyaltyonboardingflags.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

/**
 * The flags as the backend sends and takes them: a name and a JSON value each.
 */
@Serializable
data class OnboardingFlagsRaw(
    @SerialName("items")
    val items: List<OnboardingFlagRaw> = emptyList(),
)

@Serializable
data class OnboardingFlagRaw(
    @SerialName("key")
    val key: String,
    @SerialName("value")
    val value: JsonPrimitive? = null,
)
