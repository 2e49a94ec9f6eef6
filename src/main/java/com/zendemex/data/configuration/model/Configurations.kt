package com.zendemex.data.configuration.model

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
)
