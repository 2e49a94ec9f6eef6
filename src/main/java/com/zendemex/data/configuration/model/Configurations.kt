package com.zendemex.data.configuration.model

import com.zendemex.data.configuration.model.feature.HomeRaw
import kotlinx.serialization.Serializable

/**
 * The app configuration the backend serves for one country and locale: locale facts, web links
 * and feature switches.
 */
@Serializable
data class Configurations(
    val locale: ConfigurationLocale,
    val website: Website = Website(),
    val links: Links = Links(),
    @Suppress("DEPRECATION")
    val features: Features,
    val home: HomeRaw = HomeRaw(),
)
