package com.zendemex.data.configuration.model

import kotlinx.serialization.Serializable

/**
 * Other links of the configuration.
 */
@Serializable
data class Links(
    val emailPreferences: String? = null,
)
