package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the weekly banner feature, from the app configuration: [weeks] maps a week id
 * to the text key of its banner.
 */
@Serializable
data class WeeklyBannerToggle(
    override val enabled: Boolean = false,
    val weeks: Map<String, String> = emptyMap(),
) : FeatureToggle
