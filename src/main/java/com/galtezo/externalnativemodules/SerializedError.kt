package com.galtezo.externalnativemodules

import kotlinx.serialization.Serializable

/**
 * A JavaScript Error as JS serializes it: message, and when known its name, stack and cause.
 */
@Serializable
public data class SerializedError(
    val message: String,
    val name: String? = null,
    val stack: String? = null,
    val cause: String? = null,
)
