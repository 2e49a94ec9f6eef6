package com.zendemex.features.hellofriends.data.model

import com.zendemex.features.hellofriends.domain.model.Config
import kotlinx.serialization.Serializable

@Serializable
data class ConfigRaw(
    val familyName: String,
) {
    /**
     * Only familyName is read from the raw data and passed into Config.
     */
    fun toDomain() = Config(
        familyName = familyName,
    )
}
