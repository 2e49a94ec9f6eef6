package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the weekly banner feature, from the app configuration.
 */
@Serializable
data class WeeklyBannerToggle(
    override val enabled: Boolean = false,
) : FeatureToggle
